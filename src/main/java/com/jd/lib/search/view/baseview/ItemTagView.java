/*
 * Builds a compound view by inflating the item_search layout into this LinearLayout and keeping
 * references to its name text, tag container and two icons, all set up in the constructor.
 */
package com.jd.lib.search.view.baseview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jd.lib.search.R;
import com.jd.lib.search.core.view.custom.CloudTagLayout;

public class ItemTagView extends LinearLayout {

    private TextView itemName;
    private CloudTagLayout container;
    private Context context;
    private ImageView stateIcon;
    private ImageView searchIcon;


    /**
     * This two-argument constructor is the one used when the view is declared in XML.
     */
    public ItemTagView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        // Inflating with this as root attaches the layout's children here, so the findViewById
        // calls below must come after it.
        LayoutInflater.from(context).inflate(R.layout.item_search, this);
        itemName = findViewById(R.id.home_auto_complete_item_name);
        container = findViewById(R.id.home_auto_complete_item_container);
        stateIcon = findViewById(R.id.home_auto_complete_item_state);
        searchIcon = findViewById(R.id.img_search_icon);


    }



}
