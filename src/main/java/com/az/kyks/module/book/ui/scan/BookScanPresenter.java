/*
 * Finds candidate book files on external storage and turns chosen files into collection entries.
 * searchLocalBook runs the recursive directory walk on an IO thread. It delivers each match and
 * the completion to the view on the main thread, so the view can update its widgets directly.
 * convertCollBook builds local, on-shelf CollBookBean records keyed by absolute path, which is
 * also how the adapter checks whether a file is already collected.
 */
package com.az.kyks.module.book.ui.scan;

import android.os.Environment;

import com.az.kyks.module.book.db.entity.CollBookBean;
import com.az.kyks.utils.DateUtils;
import com.az.kyks.utils.StringUtils;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class BookScanPresenter {
    private BookScanView view;

    public BookScanPresenter(BookScanView view){
        this.view=view;
    }

    /**
     * A depth-first walk that emits each file whose text after the last dot equals txt, ignoring
     * case, and whose size is over 102,400 bytes. A 200 KB a.TXT is emitted; a 50 KB b.txt is not.
     * A name with no dot is compared whole, because lastIndexOf gives -1 and substring(0) keeps
     * the whole name.
     */
    private void searchBook(ObservableEmitter<File> emitter, File file){
        // listFiles() returns null for unreadable directories
        File[] files=file==null ? null : file.listFiles();
        if (files==null ||files.length==0){
            return;
        }
        for (int j=0;j<files.length;j++){
            if (files[j].isFile()
                    && files[j].getName().substring(files[j].getName().lastIndexOf(".") + 1).equalsIgnoreCase("txt")
                    && files[j].length()>1024*100){

                emitter.onNext(files[j]);
            } else if (files[j].isDirectory()){
                searchBook(emitter,files[j]);
            }
        }

    }

    public List<CollBookBean> convertCollBook(List<File> files){
        List<CollBookBean> beans=new ArrayList<CollBookBean>(files.size());
        for(File file:files){
            // Files removed since the scan are skipped, so the result can be shorter than the
            // input.
            if (!file.exists()){
                continue;
            }
            CollBookBean book = new CollBookBean();
            book.setLocal(true);
            // The absolute path becomes the id, and the adapter's isFileLoaded looks books up by
            // the same value.
            book.set_id(file.getAbsolutePath());
            // Removes every lower-case ".txt", so "novel.txt" becomes "novel" while "NOVEL.TXT"
            // stays whole.
            book.setTitle(file.getName().replace(".txt", ""));
            book.setLastChapter("开始阅读");
            book.setLastRead(StringUtils.dateConvert(System.currentTimeMillis(), "yyyy-MM-dd'T'HH:mm:ss"));
            book.setUpdated(String.valueOf(DateUtils.getCurTimeLong()));
            book.setLastReadDate(String.valueOf(DateUtils.getCurTimeLong()));
            book.setLastReadIndex(0);
            book.setIsShelf(true);
            beans.add(book);
        }
        return  beans;

    }

    public void searchLocalBook(){

        Observable<File> observable=Observable.create(new ObservableOnSubscribe<File>() {
            @Override
            public void subscribe(ObservableEmitter<File> emitter) throws Exception {
                // If storage isn't mounted nothing is searched, but onComplete still fires so the
                // view stops its spinner.
                if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)){
                    searchBook(emitter,new File(Environment.getExternalStorageDirectory().getAbsolutePath()));
                }
                emitter.onComplete();
            }
        });
        //传递消息
        observable.observeOn(AndroidSchedulers.mainThread())
                //处理消息
                .subscribeOn(Schedulers.io())
                //订阅者监听
                .subscribe(new Observer<File>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(File file) {
                        // This runs on the main thread because of observeOn, so addNewBook can
                        // update the list directly.
                        ScanFileBean newBook=new ScanFileBean(file);
                        view.addNewBook(newBook);
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {
                            // Ends the loading state and enables selection in the view.
                            view.searchFinish();
                    }
                });

    }

}
