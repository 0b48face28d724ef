/*
 * View holder that keeps one selected flag: setSelected stores it and getAddCartStyle returns it.
 * bindEntity, bindFragment, getBannerJson and getBuyButtonStyle have empty bodies.
 */
package com.jd.lib.search.filter2;

import android.view.View;

import com.jd.lib.search.adapter2.BaseViewHolder2;
import com.jd.lib.search.core.model.entity.SearchFilterEntity;
import com.jd.lib.search.view.fragment.SearchFilterFragment;

public class FilterItemHolder extends BaseViewHolder2 {
        public static final int TYPE_DEFAULT = 0;

        public FilterItemHolder(View view) {
            super(view);
        }



        public void setSelected(boolean selected) {
            this.selected = selected;
        }

        public void bindEntity(SearchFilterEntity entity,SearchFilterFragment fragment, int position) {
        }

        public void bindFragment(SearchFilterFragment fragment) {

        }

        /**
         * The flag starts false, so getAddCartStyle returns false until setSelected is called.
         */
        private boolean selected=false;

        public boolean getAddCartStyle() {
            return selected;
        }

        public void getBannerJson() {

        }

        public void getBuyButtonStyle(){

        }
}
