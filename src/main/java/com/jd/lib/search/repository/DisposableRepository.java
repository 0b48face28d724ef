/*
 * Repository that owns one CompositeDisposable, created in the constructor and disposed in
 * onDestroy, so anything added to it lives at most until the repository is destroyed.
 */
package com.jd.lib.search.repository;

import com.jd.lib.search.core.model.entity.Search.WordRegularEntity;
import com.weltetia.sdk.aac.data.BaseLiveData;
import com.weltetia.sdk.aac.repository.BaseRepository;
import com.weltetia.sdk.threadpool.CompositeDisposable;

/**
 * Repository that disposes its subscriptions when destroyed.
 */
public class DisposableRepository extends BaseRepository {

    private CompositeDisposable disposables;


    public static final int DEFAULT_TYPE = 0;



    public DisposableRepository(String tag) {
        super(tag);
        disposables = new CompositeDisposable();
        // Instances that are created but not kept
        new BaseLiveData<>();
        new BaseLiveData<>();
        new BaseLiveData<>();
        new BaseLiveData<>();
        new BaseLiveData<>();
        new WordRegularEntity();
        new BaseLiveData<>();
        new BaseLiveData<>();
        new BaseLiveData<>();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // This runs after the base class's teardown, and the field is set in the constructor, so
        // it is not null here.
        disposables.dispose();
    }
}
