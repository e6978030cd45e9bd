package com.az.kyks.module.book.utils.rx;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.functions.Consumer;
import io.reactivex.subjects.PublishSubject;
import io.reactivex.subjects.Subject;

/**
 * 书籍模块的事件总线（缓存任务 DownloadTaskBean 由它交给 BookDownloadService）。
 * 没有订阅者时发出的事件先存起来，第一个订阅者订阅时按顺序补发给它。
 */
public class RxBusBook {

    private static final RxBusBook sInstance = new RxBusBook();

    private final Subject<Object> mBus = PublishSubject.create();
    private final List<Object> mPending = new ArrayList<>();

    public static RxBusBook getInstance() {
        return sInstance;
    }

    /**
     * 发送事件：有订阅者时直接发出，否则留给下一个订阅者
     */
    public synchronized void post(Object event) {
        if (mBus.hasObservers()) {
            mBus.onNext(event);
        } else {
            mPending.add(event);
        }
    }

    /**
     * 订阅某一类事件：先收到之前无人接收的事件，再收到之后发出的事件
     */
    public <T> Observable<T> toObservable(Class<T> eventType) {
        return Observable.create(new ObservableOnSubscribe<Object>() {
            @Override
            public void subscribe(final ObservableEmitter<Object> emitter) {
                synchronized (RxBusBook.this) {
                    for (Object event : mPending) {
                        emitter.onNext(event);
                    }
                    mPending.clear();
                    emitter.setDisposable(mBus.subscribe(new Consumer<Object>() {
                        @Override
                        public void accept(Object event) {
                            emitter.onNext(event);
                        }
                    }));
                }
            }
        }).ofType(eventType);
    }
}
