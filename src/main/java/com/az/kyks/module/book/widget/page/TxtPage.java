/*
 * Holds one laid-out page: its position, how many leading lines are title, and the lines; getText
 * joins them back into one string.
 */
package com.az.kyks.module.book.widget.page;

import java.util.List;

/**
 * 排好的一页：前 titleLines 行是章节标题，其余是正文；段落的最后一行以 "\n" 结尾
 */
class TxtPage {
    final int position;
    final int titleLines;
    final List<String> lines;

    TxtPage(int position, int titleLines, List<String> lines) {
        this.position = position;
        this.titleLines = titleLines;
        this.lines = lines;
    }

    /**
     * 这一页的文字（朗读用）
     */
    String getText() {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < lines.size(); i++) {
            sb.append(lines.get(i));
            // Lines are joined with no separator except after the last title line. Example:
            // titleLines 2 adds '\n' after index 1, and titleLines 0 adds none.
            if (i == titleLines - 1) sb.append('\n');
        }
        return sb.toString();
    }
}
