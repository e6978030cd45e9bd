/*
 * Declares the Retrofit call that loads one chapter's text, delivered as an RxJava Observable of
 * the wrapped response.
 */
package com.az.kyks.module.book.common;

import com.az.kyks.module.book.common.bean.ChapterContentBean;
import com.az.kyks.utils.okhttp.response.HttpResponse;

import io.reactivex.Observable;

import retrofit2.http.GET;
import retrofit2.http.Query;

public interface BookService {
    /**
     * Each argument goes out as a query parameter; cId is sent as an int.
     */
    @GET("/book/read")
    Observable<HttpResponse<ChapterContentBean>> bookContent(@Query("novelId") String novelId, @Query("cId") int cId, @Query("chapterId") String chapterId, @Query("siteId") String siteId);

}
