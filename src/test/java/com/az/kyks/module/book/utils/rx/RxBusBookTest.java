/*
 * Checks that RxBusBook holds an event posted while no subscriber of its type exists, and hands it
 * to the next subscriber of that type. Events that already have a subscriber go only to the
 * subscribers present. Here 1 waits for numbers, 2 goes straight to numbers, and later gets
 * nothing. 3 is posted after both Integer subscribers are disposed, so it is held and reaches
 * again.
 */
package com.az.kyks.module.book.utils.rx;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.disposables.Disposable;

import static org.junit.Assert.assertEquals;

public class RxBusBookTest {

    @Test
    public void anEventNoSubscriberTakesWaitsForTheFirstSubscriberOfItsType() {
        RxBusBook bus = RxBusBook.getInstance();
        List<Object> strings = new ArrayList<>();
        List<Object> numbers = new ArrayList<>();
        List<Object> later = new ArrayList<>();

        Disposable s = bus.toObservable(String.class).subscribe(strings::add);
        bus.post(1);
        bus.post("a");
        Disposable n = bus.toObservable(Integer.class).subscribe(numbers::add);
        bus.post(2);
        Disposable l = bus.toObservable(Integer.class).subscribe(later::add);
        n.dispose();
        l.dispose();
        bus.post(3);
        s.dispose();

        assertEquals("[a]", strings.toString());
        assertEquals("[1, 2]", numbers.toString());
        assertEquals("[]", later.toString());
        Disposable again = bus.toObservable(Integer.class).subscribe(later::add);
        again.dispose();
        assertEquals("[3]", later.toString());
    }
}
