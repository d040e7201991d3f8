// Stand-in for RxDownload: downloads a URL to a file with OkHttp as an RxJava 1 Observable of progress.
package zlc.season.rxdownload;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import rx.Observable;
import rx.Subscriber;

public class RxDownload {
    private static RxDownload instance;
    private OkHttpClient client = new OkHttpClient();

    public static RxDownload getInstance() {
        if (instance == null) {
            instance = new RxDownload();
        }
        return instance;
    }

    /** 下载到savePath/saveName，边下边发进度，写完后完成 */
    public Observable<DownloadStatus> download(final String url, final String saveName, final String savePath) {
        return Observable.create(new Observable.OnSubscribe<DownloadStatus>() {
            @Override
            public void call(Subscriber<? super DownloadStatus> subscriber) {
                File file = new File(savePath, saveName);
                // One plain GET with no range requests or resume, unlike RxDownload; execute()
                // blocks the subscribing thread, and an unsubscribed or failed download deletes
                // its partial file.
                try (Response response = client.newCall(new Request.Builder().url(url).build()).execute()) {
                    if (!response.isSuccessful()) {
                        subscriber.onError(new IOException("HTTP " + response.code()));
                        return;
                    }
                    long total = response.body().contentLength();
                    long downloaded = 0;
                    byte[] buffer = new byte[8192];
                    int read;
                    try (InputStream in = response.body().byteStream(); OutputStream out = new FileOutputStream(file)) {
                        while ((read = in.read(buffer)) != -1) {
                            //取消订阅就停止
                            if (subscriber.isUnsubscribed()) {
                                break;
                            }
                            out.write(buffer, 0, read);
                            downloaded += read;
                            subscriber.onNext(new DownloadStatus(downloaded, total));
                        }
                    }
                    if (subscriber.isUnsubscribed()) {
                        file.delete();
                        return;
                    }
                    subscriber.onCompleted();
                } catch (IOException e) {
                    //删除不完整的文件
                    file.delete();
                    subscriber.onError(e);
                }
            }
        });
    }
}
