package com.az.kyks.module.book.utils;

import com.az.kyks.module.book.widget.page.TxtChapter;

import java.util.ArrayList;

public class ChapterUtils {

    /**
     * 章节在阅读器目录中的位置：先按 cid 找；找不到时用 position（目录里的位置，超出范围则为 0）
     */
    public static int getChapterPos(int cid, int position, ArrayList<TxtChapter> chapters) {
        for (int i = 0; i < chapters.size(); i++) {
            if (chapters.get(i).getCid() == cid) {
                return i;
            }
        }
        return position >= 0 && position < chapters.size() ? position : 0;
    }
}
