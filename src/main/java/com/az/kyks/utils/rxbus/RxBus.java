/*
 * Event bus for the whole process, keyed by tag. Each register call adds a new serialized
 * PublishSubject under its tag, and post sends a value to every subject under that tag. unregister
 * completes and removes all of them at once. A subscriber receives only the values posted after it
 * subscribes.
 */
package com.az.kyks.utils.rxbus;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;
import io.reactivex.subjects.Subject;

/**
 * 按tag收发事件：每次register得到一个新的订阅源，post发给该tag下所有的订阅者
 */
public class RxBus {

    private static final RxBus INSTANCE = new RxBus();
    /**
     * The lists are plain ArrayLists; every read or change of them happens inside a block
     * synchronized on this instance.
     */
    private final Map<Object, List<Subject<Object>>> mSubjects = new ConcurrentHashMap<>();

    public static RxBus $() {
        return INSTANCE;
    }

    @SuppressWarnings("rawtypes")
    public synchronized Observable register(Object tag) {
        List<Subject<Object>> list = mSubjects.get(tag);
        if (list == null) {
            list = new ArrayList<>();
            mSubjects.put(tag, list);
        }
        // Serialized so that onNext may be called from several posting threads.
        Subject<Object> subject = PublishSubject.create().toSerialized();
        list.add(subject);
        return subject;
    }

    /**
     * Removes every subscriber for the tag, not only the caller's own.
     */
    public synchronized void unregister(Object tag) {
        List<Subject<Object>> list = mSubjects.remove(tag);
        if (list != null) {
            for (Subject<Object> subject : list) {
                subject.onComplete();
            }
        }
    }

    public void post(Object tag, Object value) {
        List<Subject<Object>> list;
        synchronized (this) {
            list = mSubjects.get(tag);
            if (list == null) {
                return;
            }
            // Copying under the lock lets delivery run outside it, so a subscriber that registers
            // during onNext doesn't change the list being iterated and doesn't block other
            // threads.
            list = new ArrayList<>(list);
        }
        for (Subject<Object> subject : list) {
            subject.onNext(value);
        }
    }
}
