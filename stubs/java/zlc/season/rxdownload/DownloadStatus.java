// Stand-in for RxDownload's DownloadStatus: bytes received so far out of the total.
package zlc.season.rxdownload;

import java.util.Locale;

public class DownloadStatus {
    private long downloadSize;
    //未知时为-1
    private long totalSize;

    public DownloadStatus(long downloadSize, long totalSize) {
        this.downloadSize = downloadSize;
        this.totalSize = totalSize;
    }

    /** 如"42.00%"，总大小未知时为0 */
    public String getPercent() {
        double percent = totalSize > 0 ? downloadSize * 100.0 / totalSize : 0;
        return String.format(Locale.US, "%.2f%%", percent);
    }
}
