/*
 * Declares the app server's Retrofit endpoints: ads, version and text pages, feedback, user
 * accounts, the online shelf, book details and search, categories and rankings. Retrofit turns
 * each method into an HTTP request and reads the response body into an HttpResponse that carries
 * the typed payload. The request goes out when the returned Observable is subscribed. Every path
 * starts with "/", so it resolves against the host of the base URL and replaces any path that URL
 * carries. Calls that act on an account send uid and token fields along with their own data.
 */
package com.az.kyks.common;

import com.az.kyks.common.bean.VoidBean;
import com.az.kyks.module.book.ui.read.res.BookSourceBean;
import com.az.kyks.ui.find.detail.ChapterBean;
import com.az.kyks.ui.find.detail.DetailBean;
import com.az.kyks.ui.find.search.list.BookSearchListBean;
import com.az.kyks.ui.find.tab.RankBean;
import com.az.kyks.ui.find.tab.category.ClassBean;
import com.az.kyks.ui.find.tab.category.subCategory.ClassNovelBean;
import com.az.kyks.ui.find.tab.category.subCategory.SubClassBean;
import com.az.kyks.ui.shelf.bean.NetBookBean;
import com.az.kyks.ui.shelf.bean.ShelfAdvBean;
import com.az.kyks.utils.bean.VersionBean;
import com.az.kyks.utils.okhttp.response.HttpResponse;
import com.az.kyks.utils.user.LoginBean;

import java.util.List;

import io.reactivex.Observable;
import okhttp3.MultipartBody;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;

/**
 * 服务器接口
 */
public interface ServiceApi {

    //---------------------------------- 广告、版本、关于 ----------------------------------

    @GET("/adv/start")
    Observable<HttpResponse<List<ShelfAdvBean>>> startAdv();

    /**
     * Returns the same ShelfAdvBean list shape as startAdv, from its own path.
     */
    @GET("/adv/shelf")
    Observable<HttpResponse<List<ShelfAdvBean>>> shelfAdv();

    @GET("/app/version")
    Observable<HttpResponse<VersionBean>> version(@Query("type") String type);

    /**
     * about, statement and privacy each return their content as a plain String payload inside
     * HttpResponse.
     */
    @GET("/app/about")
    Observable<HttpResponse<String>> about();

    @GET("/app/statement")
    Observable<HttpResponse<String>> statement();

    @GET("/app/privacy")
    Observable<HttpResponse<String>> privacy();

    /**
     * Text-only feedback: the six fields go into a form-encoded body, and Retrofit leaves any null
     * field out of that body.
     */
    @FormUrlEncoded
    @POST("/app/feedback")
    Observable<HttpResponse<VoidBean>> feedback(@Field("type") String type, @Field("siteId") String siteId,
                                                @Field("bookId") String bookId, @Field("chapterId") String chapterId,
                                                @Field("content") String content, @Field("phone") String phone);

    @Multipart
    @POST("/app/feedback")
    Observable<HttpResponse<VoidBean>> feedback(@Part("type") String type, @Part("siteId") String siteId,
                                                @Part("bookId") String bookId, @Part("chapterId") String chapterId,
                                                @Part("content") String content, @Part("phone") String phone,
                                                @Part MultipartBody.Part img);

    //---------------------------------- 用户 ----------------------------------

    @FormUrlEncoded
    @POST("/user/login")
    Observable<HttpResponse<LoginBean>> login(@Field("username") String username, @Field("password") String password);

    /**
     * Answers with the same LoginBean type as login.
     */
    @FormUrlEncoded
    @POST("/user/register")
    Observable<HttpResponse<LoginBean>> register(@Field("username") String username, @Field("password") String password,
                                                 @Field("password2") String password2);

    @FormUrlEncoded
    @POST("/user/logout")
    Observable<HttpResponse<VoidBean>> logout(@Field("uid") String uid, @Field("token") String token);

    @FormUrlEncoded
    @POST("/user/password")
    Observable<HttpResponse<String>> changePassword(@Field("uid") String uid, @Field("token") String token,
                                                    @Field("oldPassword") String oldPassword,
                                                    @Field("newPassword") String newPassword,
                                                    @Field("newPassword2") String newPassword2);

    //---------------------------------- 书架 ----------------------------------

    @GET("/shelf/list")
    Observable<HttpResponse<List<NetBookBean>>> myBookShelf(@Query("uid") String uid, @Query("simple") boolean simple,
                                                            @Query("token") String token);

    /**
     * Shelf lookup that needs no account: all the book ids travel in the single novelIds query
     * value.
     */
    @GET("/shelf/books")
    Observable<HttpResponse<List<NetBookBean>>> unLoginShelf(@Query("novelIds") String novelIds);

    /**
     * Sends the whole shelf as one string in the data field; the caller builds that string.
     */
    @FormUrlEncoded
    @POST("/shelf/sync")
    Observable<HttpResponse<VoidBean>> syncShelf(@Field("uid") String uid, @Field("token") String token,
                                                 @Field("data") String data);

    @FormUrlEncoded
    @POST("/shelf/add")
    Observable<HttpResponse<VoidBean>> addBookcases(@Field("uid") String uid, @Field("token") String token,
                                                    @Field("novelId") String novelId, @Field("type") String type);

    @FormUrlEncoded
    @POST("/shelf/delete")
    Observable<HttpResponse<VoidBean>> deleteNovel(@Field("uid") String uid, @Field("token") String token,
                                                   @Field("novelId") String novelId);

    //---------------------------------- 书籍 ----------------------------------

    @GET("/book/detail")
    Observable<HttpResponse<DetailBean>> novelDetails(@Query("novelId") String novelId);

    @GET("/book/directory")
    Observable<HttpResponse<ChapterBean>> directory(@Query("novelId") String novelId, @Query("siteId") String siteId);

    @GET("/book/sources")
    Observable<HttpResponse<List<BookSourceBean>>> bookSources(@Query("novelId") String novelId);

    /**
     * page is an int and limit a String. Both become query text, so a null limit drops out of the
     * URL, while page is always sent.
     */
    @GET("/book/search")
    Observable<HttpResponse<BookSearchListBean>> search(@Query("title") String title, @Query("type") String type,
                                                        @Query("page") int page, @Query("limit") String limit);

    //---------------------------------- 分类、排行 ----------------------------------

    @GET("/category/list")
    Observable<HttpResponse<ClassBean>> classList();

    @GET("/category/sub")
    Observable<HttpResponse<SubClassBean>> subCategory(@Query("key") String key);

    /**
     * Filters by type, words and status; each is dropped from the URL when null, and page is
     * always sent.
     */
    @GET("/category/novel")
    Observable<HttpResponse<ClassNovelBean>> categoryNovel(@Query("type") String type, @Query("words") String words,
                                                           @Query("status") String status, @Query("page") int page);

    @GET("/ranking/index")
    Observable<HttpResponse<RankBean>> rankingIndex(@Query("gender") String gender);

    /**
     * Returns bare book entries (ClassNovelBean.BooksBean) rather than a wrapper bean, as
     * otherRanking does.
     */
    @GET("/ranking/list")
    Observable<HttpResponse<List<ClassNovelBean.BooksBean>>> rankingList(@Query("type") String type,
                                                                         @Query("range") String range,
                                                                         @Query("gender") String gender);

    @GET("/ranking/other")
    Observable<HttpResponse<List<ClassNovelBean.BooksBean>>> otherRanking(@Query("id") String id);
}
