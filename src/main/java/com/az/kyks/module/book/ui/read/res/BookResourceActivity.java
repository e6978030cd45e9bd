package com.az.kyks.module.book.ui.read.res;

import com.az.kyks.common.base.BaseActivity;

/**
 * 换源：列出书籍的来源，选中后把 siteId 返回给阅读器
 */
public class BookResourceActivity extends BaseActivity {
}
