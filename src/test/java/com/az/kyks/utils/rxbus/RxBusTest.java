package com.az.kyks.utils.rxbus;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.functions.Consumer;

import static org.junit.Assert.assertEquals;

public class RxBusTest {

    @Test
    @SuppressWarnings("unchecked")
    public void everySubscriberOfATagGetsEachPostUntilUnregistered() throws Exception {
        final List<String> got = new ArrayList<>();
        RxBus.$().register(105).subscribe(new Consumer<Boolean>() {
            @Override
            public void accept(Boolean b) {
                got.add("first:" + b);
            }
        });
        RxBus.$().register(105).subscribe(new Consumer<Boolean>() {
            @Override
            public void accept(Boolean b) {
                got.add("second:" + b);
            }
        });
        RxBus.$().post(105, true);
        RxBus.$().post(106, false);
        RxBus.$().unregister(105);
        RxBus.$().post(105, false);
        assertEquals("[first:true, second:true]", got.toString());
    }
}
