/*
 * Row of eight tag TextViews inflated from view_product_tag into this LinearLayout.
 * setOnTagClickListener looks up the eight views and gives them one shared click listener. setTags
 * fills them in order from a tag list and stores each entity as the view's tag, so the listener
 * can read it from the clicked view.
 */
package com.jd.lib.search.view.baseview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jd.lib.search.R;
import com.weltetia.common.entity.ProductTagEntity;

import java.util.List;

/**
 * 8个标签
 */
public class ProductListTagView extends LinearLayout {

    public ProductListTagView(Context context) {
        this(context, null);
    }

    public ProductListTagView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater inflater = LayoutInflater.from(context);
        // attachToRoot is true, so the layout's views become children of this view.
        inflater.inflate(R.layout.view_product_tag, this, true);

    }

    private TextView tagOne, tagTwo, tagThree, tagFour,
            tagEleven, tagTwelve, tagThirteen, tagFourteen;

    private View.OnClickListener tagClickListener;

    /**
     * The eight fields are only assigned here, so this method must run before setTags, which reads
     * them.
     */
    public final void setOnTagClickListener(View.OnClickListener onClickListener) {
        tagClickListener = onClickListener;

        tagOne = (TextView) findViewById(R.id.txt_tag_01);
        tagOne.setOnClickListener(tagClickListener);
        tagTwo = (TextView) findViewById(R.id.txt_tag_02);
        tagTwo.setOnClickListener(tagClickListener);
        tagThree = (TextView) findViewById(R.id.txt_tag_03);
        tagThree.setOnClickListener(tagClickListener);
        tagFour = (TextView) findViewById(R.id.txt_tag_04);
        tagFour.setOnClickListener(tagClickListener);
        tagEleven = (TextView) findViewById(R.id.txt_tag_11);
        tagEleven.setOnClickListener(tagClickListener);
        tagTwelve = (TextView) findViewById(R.id.txt_tag_12);
        tagTwelve.setOnClickListener(tagClickListener);
        tagThirteen = (TextView) findViewById(R.id.txt_tag_13);
        tagThirteen.setOnClickListener(tagClickListener);
        tagFourteen = (TextView) findViewById(R.id.txt_tag_14);
        tagFourteen.setOnClickListener(tagClickListener);
    }

    public final void setTags(List<ProductTagEntity> tagList) {
        // Lists shorter than eight are ignored entirely, which leaves the previous texts in place;
        // from a longer list, only the first eight entries are used.
        if (tagList == null || tagList.isEmpty() || tagList.size() < 8) {
            return;
        }
        // Entries 0 to 3 go to txt_tag_01 to 04, and entries 4 to 7 go to txt_tag_11 to 14.
        tagOne.setText(tagList.get(0).tagname);
        tagOne.setTag(tagList.get(0));
        tagTwo.setText(tagList.get(1).tagname);
        tagTwo.setTag(tagList.get(1));
        tagThree.setText(tagList.get(2).tagname);
        tagThree.setTag(tagList.get(2));
        tagFour.setText(tagList.get(3).tagname);
        tagFour.setTag(tagList.get(3));
        tagEleven.setText(tagList.get(4).tagname);
        tagEleven.setTag(tagList.get(4));
        tagTwelve.setText(tagList.get(5).tagname);
        tagTwelve.setTag(tagList.get(5));
        tagThirteen.setText(tagList.get(6).tagname);
        tagThirteen.setTag(tagList.get(6));
        tagFourteen.setText(tagList.get(7).tagname);
        tagFourteen.setTag(tagList.get(7));
    }

}
