/*
 * Event object that carries one CollBookBean in a public, mutable field.
 */
package com.az.kyks.module.book.common.event;

import com.az.kyks.module.book.db.entity.CollBookBean;

public class DeleteTaskEvent {


    public CollBookBean collBook;

    public DeleteTaskEvent(CollBookBean collBook) {
        this.collBook = collBook;
    }
}
