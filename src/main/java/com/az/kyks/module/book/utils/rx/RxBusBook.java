package com.az.kyks.module.book.utils.rx;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.functions.Consumer;
import io.reactivex.subjects.PublishSubject;
import io.reactivex.subjects.Subject;

/**
 * 书籍模块的事件总线（缓存任务 DownloadTaskBean 由它交给 BookDownloadService）。
 * 没有任何订阅者时发出的事件先存起来，之后第一个订阅这一类事件的订阅者按顺序收到它们。
 */
public class RxBusBook {

    private static final RxBusBook sInstance = new RxBusBook();

    private final Subject<Object> mBus = PublishSubject.create();
    private final List<Object> mPending = new ArrayList<>();

    public static RxBusBook getInstance() {
        return sInstance;
    }

    /**
     * 发送事件：有订阅者时直接发出，否则留给之后的订阅者
     */
    public synchronized void post(Object event) {
        if (mBus.hasObservers()) {
            mBus.onNext(event);
        } else {
            mPending.add(event);
        }
    }

    /**
     * 订阅某一类事件：先收到之前无人接收的这类事件，再收到之后发出的
     */
    public <T> Observable<T> toObservable(final Class<T> eventType) {
        return Observable.create(new ObservableOnSubscribe<T>() {
            @Override
            public void subscribe(final ObservableEmitter<T> emitter) {
                synchronized (RxBusBook.this) {
                    Iterator<Object> it = mPending.iterator();
                    while (it.hasNext()) {
                        Object event = it.next();
                        if (eventType.isInstance(event)) {
                            it.remove();
                            emitter.onNext(eventType.cast(event));
                        }
                    }
                    emitter.setDisposable(mBus.ofType(eventType).subscribe(new Consumer<T>() {
                        @Override
                        public void accept(T event) {
                            emitter.onNext(event);
                        }
                    }));
                }
            }
        });
    }
}
