/*
 * Holds one fixed text in a LiveData, set at construction, and hands it out only as read-only
 * LiveData through getText.
 */
package com.zaltalio.resultapplication.ui.profit;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

public class ProfitViewModel extends ViewModel {

    private final MutableLiveData<String> mText;

    public ProfitViewModel() {
        mText = new MutableLiveData<>();
        mText.setValue("This is gallery fragment");
    }

    public LiveData<String> getText() {
        return mText;
    }
}
