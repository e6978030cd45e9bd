/*
 * Tests page layout and local text parsing. loadPages splits a chapter into pages that keep all
 * its text, and only the first page carries the title. splitChapters cuts a .txt at "第…章" and
 * "Chapter N" heading lines, naming the leading text "前言". A text with no headings becomes one
 * chapter named after the book. decode reads UTF-8 with or without a byte order mark and falls
 * back to GBK.
 */
package com.az.kyks.module.book.widget.page;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.nio.charset.Charset;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class PageLoaderTest {

    @Test
    public void aLongChapterIsSplitIntoSeveralPagesKeepingAllItsText() {
        PageLoader loader = new PageView(RuntimeEnvironment.getApplication()).getPageLoader(true);
        // 15 px margins at mdpi: lines of 20 px, and a character measures 1 px under Robolectric
        loader.prepareDisplay(50, 500);
        StringBuilder text = new StringBuilder();
        for (int i = 0; i < 40; i++) {
            text.append("  这是第").append(i).append("段，夜色渐深，他沿着河岸一直走到了城门口。\n\n");
        }
        List<TxtPage> pages = loader.loadPages("第一章 出城", text.toString());

        assertTrue(pages.size() > 2);
        StringBuilder shown = new StringBuilder();
        for (TxtPage page : pages) {
            for (String line : page.lines) shown.append(line);
        }
        // Both sides drop whitespace and the ideographic space U+3000, so only the characters are
        // compared, the title's among them.
        assertEquals("第一章出城" + text.toString().replaceAll("\\s", ""),
                shown.toString().replaceAll("[\\s\u3000]", ""));
        assertEquals(1, pages.get(0).titleLines);
        assertEquals(0, pages.get(1).titleLines);
        // A 50 px width less two 15 px margins leaves 20 px. At 1 px per character, no body line
        // can exceed 20 characters.
        assertTrue(pages.get(1).lines.get(0).length() <= 20);
    }

    @Test
    public void aTxtFileIsSplitAtItsChapterHeadings() {
        String text = "某书 作者\n第一章 出城\n夜色。\n第二章 渡河\n河水。\nChapter 3 The End\nfin\n";
        List<TxtChapter> chapters = LocalPageLoader.splitChapters("/sd/a.txt", "某书", text);

        // The heading-free first line "某书 作者" forms its own chapter, and the three headings form
        // the other three.
        assertEquals(4, chapters.size());
        assertEquals("前言", chapters.get(0).getTitle());
        assertEquals("第二章 渡河", chapters.get(2).getTitle());
        assertEquals("Chapter 3 The End", chapters.get(3).getTitle());
        // A chapter's range begins right after its heading text, including that line's break, and
        // ends where the next heading starts.
        assertEquals("\n河水。\n", text.substring(chapters.get(2).getStart(), chapters.get(2).getEnd()));
        assertEquals("2", chapters.get(2).getIndex());
    }

    @Test
    public void aTxtFileWithoutHeadingsIsOneChapterNamedAfterTheBook() {
        // "第一章节" inside a sentence is not taken as a heading, so the whole text is one chapter.
        List<TxtChapter> chapters = LocalPageLoader.splitChapters("/sd/a.txt", "某书", "只有一段正文。\n第三段提到第一章节的内容。\n");

        assertEquals(1, chapters.size());
        assertEquals("某书", chapters.get(0).getTitle());
        assertEquals(0, chapters.get(0).getStart());
    }

    @Test
    public void fileTextIsReadAsUtf8WithOrWithoutBomElseAsGbk() {
        byte[] utf8 = "第一章 出城".getBytes(Charset.forName("UTF-8"));
        byte[] bom = new byte[utf8.length + 3];
        // These three bytes are the UTF-8 byte order mark, placed before the encoded title.
        bom[0] = (byte) 0xEF;
        bom[1] = (byte) 0xBB;
        bom[2] = (byte) 0xBF;
        System.arraycopy(utf8, 0, bom, 3, utf8.length);

        assertEquals("第一章 出城", LocalPageLoader.decode(utf8));
        assertEquals("第一章 出城", LocalPageLoader.decode(bom));
        // The same title encoded as GBK must decode to the same string.
        assertEquals("第一章 出城", LocalPageLoader.decode("第一章 出城".getBytes(Charset.forName("GBK"))));
    }
}
