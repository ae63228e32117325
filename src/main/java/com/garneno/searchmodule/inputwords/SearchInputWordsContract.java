/*
 * Groups the three roles of the input-words screen into one contract: the view builds and shows
 * the list adapter, the model wrapper exposes the suggestion strings by index, and the presenter
 * starts a load for a keyword.
 */
package com.garneno.searchmodule.inputwords;

import com.garneno.basemodule.BaseModelImpl;
import com.garneno.basemodule.BasePresenter;
import com.garneno.basemodule.BaseView;

import java.util.List;

public interface SearchInputWordsContract {

    /**
     * mvp---view
     */
    interface  View extends BaseView<SearchInputWordsFragment>{
      void initAdapter(SearchInputWordsModelImpl model);

        void setAdapter(SearchInputWordsAdapter adapter);
    }

    /**
     * mvp--modelImpl
     */
    interface  ModelImpl extends BaseModelImpl<SearchInputWordsModel>{
        List<String> getList();
        int getSize();
        String getName(int position);
    }

    /**
     * mvp--presenter
     */
    abstract   class  Presenter extends BasePresenter<View,ModelImpl>{
        public Presenter(View pBaseView) {
            super(pBaseView);
        }

        /**
         * Starts a suggestion request for the given keyword; results reach the view later through
         * initAdapter.
         */
        public abstract void startToLoad(String keyword);
    }

}
