/*
 * Callbacks a subcategory screen implements for loaded data, loading end or failure.
 */
package com.az.kyks.ui.find.tab.category.subCategory;

public interface SubCategoryView {
    void setSubClass(SubClassBean bean);

    void setClassNovel(ClassNovelBean bean);

    void hideLoadding();

    void loadFail();
}
