/*
 * Holds one drawable check box, looked up once by id in the item view and exposed as a public
 * field so that whoever binds this holder can set its state directly.
 */
package com.jd.lib.search.view.viewholder;

import androidx.recyclerview.widget.RecyclerView;
import android.view.View;

import com.jd.lib.search.R;
import com.weltetia.common.ui.JDDrawableCheckBox;

public class MyIdPlusViewHolder extends RecyclerView.ViewHolder {

    public JDDrawableCheckBox checkBox;

    public MyIdPlusViewHolder(View convertView) {
        super(convertView);

        this.checkBox = (JDDrawableCheckBox)convertView.findViewById(R.id.jdcb_id_plus);
    }
}
