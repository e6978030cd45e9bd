package com.az.kyks.module.book.utils.rx;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Cancellable;
import io.reactivex.functions.Consumer;
import io.reactivex.subjects.PublishSubject;
import io.reactivex.subjects.Subject;

/**
 * 书籍模块的事件总线（缓存任务 DownloadTaskBean 由它交给 BookDownloadService）。
 * 发出时没有订阅者接收的事件先存起来，之后第一个订阅这一类事件的订阅者按顺序收到它们。
 */
public class RxBusBook {

    private static final RxBusBook sInstance = new RxBusBook();

    private final Subject<Object> mBus = PublishSubject.create();
    /**
     * 当前各订阅者订阅的事件类型
     */
    private final List<Class<?>> mTypes = new ArrayList<>();
    private final List<Object> mPending = new ArrayList<>();

    public static RxBusBook getInstance() {
        return sInstance;
    }

    /**
     * 发送事件：有订阅者接收时直接发出，否则留给之后的订阅者
     */
    public synchronized void post(Object event) {
        for (Class<?> type : mTypes) {
            if (type.isInstance(event)) {
                mBus.onNext(event);
                return;
            }
        }
        mPending.add(event);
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
                    mTypes.add(eventType);
                    final Disposable disposable = mBus.ofType(eventType).subscribe(new Consumer<T>() {
                        @Override
                        public void accept(T event) {
                            emitter.onNext(event);
                        }
                    });
                    emitter.setCancellable(new Cancellable() {
                        @Override
                        public void cancel() {
                            synchronized (RxBusBook.this) {
                                mTypes.remove(eventType);
                            }
                            disposable.dispose();
                        }
                    });
                }
            }
        });
    }
}
