/*
 * Checks how getChapterPos picks an index. It uses the index of the chapter with the given cid,
 * else the given position when it lies inside the list, else 0.
 */
package com.az.kyks.module.book.utils;

import com.az.kyks.module.book.widget.page.TxtChapter;

import org.junit.Test;

import java.util.ArrayList;

import static org.junit.Assert.assertEquals;

public class ChapterUtilsTest {

    @Test
    public void theChapterIsFoundByCidElseByPositionElseTheFirst() {
        ArrayList<TxtChapter> chapters = new ArrayList<>();
        for (int cid : new int[]{11, 12, 13}) {
            TxtChapter chapter = new TxtChapter();
            chapter.setCid(cid);
            chapters.add(chapter);
        }
        assertEquals(2, ChapterUtils.getChapterPos(13, 0, chapters));
        assertEquals(1, ChapterUtils.getChapterPos(99, 1, chapters));
        // Cid 99 is absent and 7 is past the last index (2), so the first chapter is chosen.
        assertEquals(0, ChapterUtils.getChapterPos(99, 7, chapters));
    }
}
