/*
 * Downloads files over HTTP into a target folder, keeps each download as a DownloadItem row in a
 * SQLite-backed store, and reports its state to listeners. Each download is keyed by a uuid in the
 * workers map. The enqueue methods build a DownloadItem and hand it to a DownloadWorker, whose run
 * method sends the request, writes the body to a file named after the uuid, then renames it. Every
 * state change goes through a DownloadStateNotifier, which writes the store and calls the
 * listeners. onStart must run before any other call, since it creates the HTTP client and the
 * store, and onStop cancels every worker still in the map.
 */
package com.cyledex.download;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.cyledex.config.AppSettings;
import com.cyledex.download.db.DownloadDbHelper;
import com.cyledex.download.db.SqliteDownloadRepository;
import com.cyledex.http.FileUtils;
import com.cyledex.http.HttpClientFactory;
import com.cyledex.http.ProxyHttpClient;
import com.cyledex.model.DownloadItem;
import com.cyledex.service.BaseService;
import com.cyledex.service.DownloadManager;
import com.cyledex.service.dao.DownloadRepository;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.List;
import java.util.Locale;
import java.util.UUID;
import java.util.Vector;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicBoolean;

import org.apache.http.Header;
import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpRequestBase;
import org.apache.http.entity.StringEntity;
import org.apache.http.params.HttpConnectionParams;
import org.apache.log4j.Logger;

public class DownloadServiceImpl extends BaseService implements DownloadManager
{
    private static final String TAG = "DownloadServiceImpl";

    /**
     * Both timeouts are in milliseconds and are set on each request's params: 3 s to connect, and
     * 12 s of silence on the socket before a read fails.
     */
    private static final int CONNECT_TIMEOUT = 3000;
    private static final int READ_TIMEOUT = 12000;

    /**
     * A 10240-byte buffer is used for each copy from the response stream to the file.
     */
    private static final int BUFFER_SIZE = 1024 * 10;

    /**
     * This stays null until onStart runs, and every store call below depends on it.
     */
    private DownloadRepository downloadStore;

    /**
     * Live workers keyed by download uuid. getWorker adds a worker, and the notifier removes it on
     * each of its four end paths (removed, canceled, completed, failed). A uuid found here
     * therefore means a download is in progress, and pause, cancel and listener changes all look
     * it up here.
     */
    private ConcurrentHashMap<String, DownloadWorker> workers = new ConcurrentHashMap<String, DownloadWorker>();
    /**
     * Bound to the main looper, so dispatch can deliver updates for the non-recyclable listeners
     * on the main thread.
     */
    private Handler mainHandler = new Handler(Looper.getMainLooper());
    private ProxyHttpClient httpExecutor;

    public DownloadServiceImpl(Application app, AppSettings settings)
    {
        super(app, settings);
    }

    @Override
    public void onStart()
    {
        super.onStart();

        // The client and the repository are built here rather than in the constructor, so they
        // exist only once the service has started.
        httpExecutor = HttpClientFactory.createClient(getApplication());
        downloadStore = new SqliteDownloadRepository(new DownloadDbHelper(getApplication()));

        setRunning(true);
    }

    @Override
    public void onStop()
    {
        // cancel only sets a flag. Each running worker notices it before its next read, reports
        // itself canceled and removes itself from the map.
        for (DownloadWorker t : workers.values())
        {
            t.cancel();
        }

        // The client is closed right after the flags are set, without waiting for the running
        // workers.
        httpExecutor.closeDelegate();

        super.onStop();
    }

    /**
     * Returns the worker already registered for uuid, or creates one for url and registers it.
     * When a worker already exists, url is ignored and the worker keeps the URL it was created
     * with.
     */
    protected DownloadWorker getWorker(String url, String uuid)
    {
        DownloadWorker worker = workers.get(uuid);
        if (worker == null)
        {
            worker = new DownloadWorker(url);
            workers.put(uuid, worker);
        }
        return worker;
    }

    /**
     * Only the map entry is dropped; the worker's flags and its file are left as they are.
     */
    protected void removeWorker(String uuid)
    {
        DownloadWorker worker = workers.get(uuid);
        if (worker != null)
        {
        	workers.remove(uuid);
        }
    }

    /**
     * notifyCompleted calls this for items that need verification, and a false result marks the
     * download failed with error code 1. As written it returns true, so verification fails only if
     * a subclass overrides it.
     */
    protected boolean canDeleteFile(String filePath)
    {
        return true;
    }

    @Override
    public void enqueue(String url, String targetFolder, DownloadListener listener, String reqContent, int httpMethod)
    {
        // The same uuid is used as the target file name
        String uuid = UUID.randomUUID().toString();
        // Defaults for a new download are no replacement of an existing file and verification on.
        // The listener is registered as non-recyclable through updateAsync.
        enqueueFull(uuid,
                url,
                targetFolder,
                listener,
                uuid,
                false,
                reqContent,
                true,
                httpMethod);
    }

    @Override
    public void enqueueToFolder(String uuid, String url, String targetFolder, DownloadListener listener, String reqContent, int httpMethod)
    {
        // Works like enqueue but uses the caller's uuid, which keys the worker and is also the
        // target file name.
        enqueueFull(uuid,
                url,
                targetFolder,
                listener,
                uuid,
                false,
                reqContent,
                true,
                httpMethod);
    }

    @Override
    public void enqueueFull(String uuid, String url, String targetFolder, DownloadListener listener, String fileName, boolean toReplace, String reqContent, boolean needVerifyFile, int httpMethod)
    {
        // The item starts from its URL alone, so cached size, file size and status are whatever
        // DownloadItem(url) gives; run reads all three.
        DownloadItem downloadItem = new DownloadItem(url);
        downloadItem.setUuid(uuid);

        downloadItem.setNeedVerify(needVerifyFile);
        downloadItem.setToReplace(toReplace);
        downloadItem.setContent(reqContent);
        downloadItem.setHttpMethod(httpMethod);

        downloadItem.setTargetFolder(targetFolder);
        downloadItem.setTargetFileName(fileName);
        updateAsync(downloadItem, listener);
    }

    @Override
    public void updateAsync(DownloadItem downloadItem, DownloadListener listener)
    {
        // The folder is created first because run writes straight into it. If mkdirs fails, the
        // later FileOutputStream fails with an IOException, which is reported as error 3.
        File targetFolder = new File(downloadItem.getTargetFolder());
        if (!targetFolder.exists())
        {
            targetFolder.mkdirs();
        }

        DownloadWorker worker = getWorker(downloadItem.getUrl(), downloadItem.getUuid());
        // run executes on the calling thread and returns only after the download has ended, so
        // this call blocks for the whole transfer. isRecycle false puts the listener in the
        // notifier's main-thread list.
        worker.run(downloadItem, listener, false);
    }

    @Override
    public void enqueueAsync(String url, String targetFolder, DownloadListener listener, String reqContent, int httpMethod)
    {
        // The same uuid is used as the target file name
        String uuid = UUID.randomUUID().toString();
        // Uses the same defaults as enqueue, but goes through enqueueFullAsync so the listener is
        // registered as recyclable.
        enqueueFullAsync(uuid,
                url,
                targetFolder,
                listener,
                uuid,
                false,
                reqContent,
                true,
                httpMethod);
    }

    @Override
    public void enqueueToFolderAsync(String uuid, String url, String targetFolder, DownloadListener listener, String reqContent, int httpMethod)
    {
        // This is the caller-supplied uuid variant of enqueueAsync; the uuid is also the target
        // file name.
        enqueueFullAsync(uuid,
                url,
                targetFolder,
                listener,
                uuid,
                false,
                reqContent,
                true,
                httpMethod);
    }

    @Override
    public void enqueueFullAsync(String uuid,String url,
            String targetFolder,
            DownloadListener listener,
            String fileName,
            boolean toReplace,
            String reqContent,
            boolean needVerifyFile,
            int httpMethod)
    {

        DownloadItem downloadItem = new DownloadItem(url);
        downloadItem.setUuid(uuid);

        downloadItem.setNeedVerify(needVerifyFile);
        downloadItem.setToReplace(toReplace);
        downloadItem.setContent(reqContent);
        downloadItem.setHttpMethod(httpMethod);

        downloadItem.setTargetFolder(targetFolder);
        downloadItem.setTargetFileName(fileName);
        // deleteAsync starts the transfer with isRecycle true; nothing is deleted on this path.
        deleteAsync(downloadItem, listener);
    }

    @Override
    public void deleteAsync(DownloadItem downloadItem, DownloadListener listener)
    {
        File targetFolder = new File(downloadItem.getTargetFolder());
        if (!targetFolder.exists())
        {
            targetFolder.mkdirs();
        }
        DownloadWorker worker = getWorker(downloadItem.getUrl(), downloadItem.getUuid());
        // With isRecycle true, dispatch calls the listener directly on this thread for every
        // update, before it posts to the main handler. Like updateAsync, this blocks until the
        // download ends.
        worker.run(downloadItem, listener, true);
    }

    @Override
    public void deleteByUuid(String uuid)
    {
        // Only a running worker is affected. Its loop stops before the next read, and
        // notifyCanceled stores status 7 while keeping the row and the partial file.
        DownloadWorker worker = workers.get(uuid);
        if (worker != null)
        {
            worker.cancel();
        }
    }

    @Override
    public void removeAsync(String uuid, DownloadListener listener)
    {
        // Re-runs a stored download. run takes the stored item's cached size as the start of its
        // Range header. The listener becomes non-recyclable through insertAsync and updateAsync.
        insertAsync(downloadStore.findById(uuid), listener);
    }

    @Override
    public void insertAsync(DownloadItem downloadItem, DownloadListener listener)
    {
        // Passes straight through to updateAsync.
        updateAsync(downloadItem, listener);
    }

    @Override
    public List<DownloadItem> getAll()
    {
        return downloadStore.findAll();
    }

    @Override
    public DownloadItem findByUuid(String uuid)
    {
        return downloadStore.findById(uuid);
    }

    @Override
    public void replaceAll(List<DownloadItem> items)
    {
        // A running download is paused, which makes its worker call notifyRemoved and delete the
        // file and row itself. An idle item has its file and row deleted here, and a failed file
        // deletion is ignored in this loop.
        for (DownloadItem e : items)
        {
            DownloadWorker worker = workers.get(e.getUuid());
            if (worker != null)
            {
            	worker.pause();
            } else
            {
                deleteTaskFile(e);
                downloadStore.delete(e);
            }
        }
    }

    @Override
    public boolean exists(DownloadItem item)
    {
        // Does the same removal as replaceAll for one item but reports the result. It returns
        // false only when the item is idle and its file could not be deleted, and the row is then
        // kept. For a running worker, cleanup happens later and true is returned at once.
        DownloadWorker worker = workers.get(item.getUuid());
        if (worker != null)
        {
        	worker.pause();
        } else
        {
        	if (!deleteTaskFile(item))
        		return false;

            downloadStore.deleteByUuid(item.getUuid());
        }
        
        return true;
    }

    @Override
    public void loadAsync(DownloadManager.DownloadListener listener, String uuid)
    {
        // Adds a non-recyclable listener to the current run of a running download; with no worker
        // the call does nothing.
        DownloadWorker worker = workers.get(uuid);
        if (worker != null)
            worker.addListener(listener, false);
    }

    @Override
    public void reloadAsync(DownloadManager.DownloadListener listener, String uuid)
    {
        // Detaches the listener from both lists of the running download's notifier.
        DownloadWorker worker = workers.get(uuid);
        if (worker != null)
            worker.removeListener(listener);
    }

    @Override
    public void removeByUuidAsync(DownloadManager.DownloadListener listener, String uuid)
    {
        // The recyclable variant of loadAsync: the listener is called directly on the downloading
        // thread.
        DownloadWorker worker = workers.get(uuid);
        if (worker != null)
            worker.addListener(listener, true);
    }

    /**
     * Looks up the Log4j logger by TAG on each call.
     */
    static private Logger getLogger(){ return Logger.getLogger(TAG); }

    /**
     * 下载任务类 执行文件下载动作
     */
    class DownloadWorker
    {

        /**
         * The request URL is fixed at construction. run sends the request to this URL, while
         * parseFileNameFromUrl is given the item's URL.
         */
        private String url;

        /**
         * Set by pause and never cleared. When run sees it, the transfer stops and notifyRemoved
         * deletes the file and the row.
         */
        private AtomicBoolean paused = new AtomicBoolean(false);

        /**
         * Set by cancel and never cleared. When run sees it, the transfer stops and the row is
         * kept with status 7.
         */
        private AtomicBoolean cancelled = new AtomicBoolean(false);

        /**
         * Built under the worker's monitor in run, aborted after the response is handled, and
         * cleared at the end of run.
         */
        private HttpRequestBase request;

        /**
         * -1 means unknown, and only then is the Content-Length header adopted. Each run starts it
         * from the item's file size.
         */
        private long contentLength = -1;
        /**
         * Bytes on disk so far. It starts from the item's cached size and gives the start offset
         * of the Range header.
         */
        private long downloadedLength = 0;
        private String mimeType = "";
        private String fileName = "";
        /**
         * Bytes read since the last speed update; each update resets it to 0.
         */
        private long bytesInWindow = 0;
        /**
         * Smoothed bytes per second, which stays 0 until the first one-second window closes.
         */
        private long speed = 0;
        /**
         * Created anew on each run call, so listeners added through addListener apply only to the
         * current run.
         */
        private DownloadStateNotifier notifier;

        public DownloadWorker(String url)
        {
            this.url = url;

        }

        /**
         * Runs one attempt on the calling thread: it builds the request, streams the body into
         * folder/uuid, renames the result and reports one end state. That state is removed if
         * paused, canceled if cancelled, and completed or failed otherwise. Error codes set along
         * the way are 6 for an encoding failure, 3 for I/O errors, 4 for a non-2xx status and 2
         * when the final rename fails.
         */
        public void run(final DownloadItem downloadItem, DownloadListener listener, boolean isRecycle)
        {
        	int errorCode=0;
        	boolean isSuccess = false;
        	boolean requestFailed = false;

        	String uuid = downloadItem.getUuid();
        	boolean toReplace = downloadItem.getToReplace();
        	String reqContent = downloadItem.getContent();
        	int httpMethod = downloadItem.getHttpMethod();
        	// The body is written under the uuid, and dstFilePath is where it ends when no
        	// extension is added. When the uuid is also the target file name, as with enqueue, the
        	// two paths are the same.
        	String downloadFilePath = downloadItem.getTargetFolder() + File.separator + downloadItem.getUuid();
        	String dstFilePath = downloadItem.getTargetFolder() + File.separator + downloadItem.getTargetFileName();
        	// This is the resume point: with a cachedSize of 5000, the Range header below asks for
        	// bytes=5000-.
        	this.downloadedLength = downloadItem.getCachedSize();
        	this.contentLength    = downloadItem.getFileSize();

            notifier = new DownloadStateNotifier(downloadItem, uuid, listener, isRecycle);

            // Not started yet
            if (downloadItem.getStatus() < 1)
            {
                // Only a never-started item gets notifyStarted, the one step that inserts a row;
                // items that already have a status are only updated later.
                notifier.notifyStarted();
            }
            // If a flag was set before run started, the transfer is skipped and run goes straight
            // to the removed or canceled report.
            if (!paused.get() && !cancelled.get())
            {
                long existsSize = 0;
                if (!toReplace) // Check for an already downloaded file
                {

                    // This length of a file already at the final path is compared with
                    // Content-Length below, and the transfer is skipped when they match.
                    File f = new File(dstFilePath);

                    if (f.exists() && f.isFile())
                        existsSize = f.length();

                }
                InputStream stream = null;

                // Uses the same monitor as pause and cancel, so the request is not built while one
                // of them holds it.
                synchronized (this)
                {
                	if (httpMethod == 2) // POST
                	{
                		HttpPost httppost = new HttpPost(url);
                		// An empty body still yields a POST, just with no entity.
                		if (!TextUtils.isEmpty(reqContent))
                		{
                			try
                			{
                				StringEntity se  = new StringEntity(reqContent,"utf-8");
                				httppost.setEntity(se);
                				request = httppost;
                			}
                			catch (UnsupportedEncodingException e)
                			{
                				errorCode = 6;
                				requestFailed = true;
                			}
                		}
                		else
                		{
                			request = httppost;
                		}
                	}
                	else if (httpMethod == 1) // GET
                	{
                		String requestUrl = url;
                		if (!TextUtils.isEmpty(reqContent))
                		{
                			try
                			{
                				// The whole reqContent is encoded as one value, so its separators
                				// are escaped too: a=1&b=2 is sent as ?a%3D1%26b%3D2.
                				requestUrl = requestUrl + "?" + URLEncoder.encode(reqContent, "utf-8");
                			}
                			catch (UnsupportedEncodingException e)
                			{
                				errorCode = 6;
                				requestFailed = true;
                			}
                		}
                		// Only httpMethod 1 and 2 build a new request here.
                		request = new HttpGet(requestUrl);
                	}

                    // Sent on every request, so a fresh download asks for bytes=0-, and a server
                    // that honours ranges may answer 206 even from the start.
                    request.setHeader("Range", "bytes=" + this.downloadedLength + "-");

                    HttpConnectionParams.setConnectionTimeout(request.getParams(), CONNECT_TIMEOUT);
                    HttpConnectionParams.setSoTimeout(request.getParams(), READ_TIMEOUT);
                }

                HttpResponse response = null;
                if (!requestFailed)
                {
                    try
                    {
                        response = httpExecutor.execute(request);
                    } catch (IOException e)
                    {
                        // An IOException raised while stopping is classed by whichever flag was
                        // set. The end of run still reports paused and cancelled downloads through
                        // their own notifications.
                        if (paused.get())
                        {
                        	errorCode = 5;
                        } else if (cancelled.get())
                        {
                        	errorCode = 7;
                        }
                        else
                        {
                        	errorCode = 3;
                            getLogger().error("Download fail.",e);
                        }
                        requestFailed = true;
                    }
                }

                if (!requestFailed)
                {
                    try
                    {
            			int statusCode = response.getStatusLine().getStatusCode();
            			// Only 200 and 206 are read. 200 carries the whole body, and 206 continues
            			// from the Range offset.
            			if (200 == statusCode || 206 == statusCode)
            			{
            				stream = response.getEntity().getContent();


            				for (Header hdr : response.getAllHeaders())
            				{
            					if (hdr.getName().equalsIgnoreCase("content-length"))
            					{
            						// If the content-lenghth is not set yet set it
            						if (contentLength < 0)
            						{
            							// A non-numeric value throws NumberFormatException, which
            							// lands in the generic catch below.
            							contentLength = Long.parseLong(hdr.getValue());
            							// Stored on the item so that later runs and the progress
            							// percentage use it.
            							downloadItem.setFileSize(contentLength);
            						}

            					}
            					else if (hdr.getName().equalsIgnoreCase("content-type"))
            					{
            						// Parameters are dropped: "text/html; charset=utf-8" gives
            						// "text/html".
            						mimeType = hdr.getValue().split(";")[0];
            					}
            					else if (hdr.getName().equalsIgnoreCase("content-disposition"))
            					{
            						// The whole header is lowercased, so the parsed file name is
            						// lowercased too.
            						String val = hdr.getValue().toLowerCase(Locale.ENGLISH);
            						String[] split = val.split(";");
            						for (int i = 0; i < split.length; i++)
            						{
            							split[i] = split[i].trim();
            						}
            						// Accepts an attachment with the file name as the second part:
            						// attachment; filename="Report.PDF" gives report.pdf. Other
            						// types, such as inline, are ignored.
            						if ((split.length > 1) && (split[0].equals("attachment")) && (split[1]
            								.startsWith("filename=")))
            						{
            						    fileName = parseFileNameFromDisposition(split[1]);
            						}
            						// A bare filename=... header with no disposition type is also
            						// accepted.
            						if ((split.length == 1) && (split[0].startsWith("filename=")))
            						{
            						    fileName = parseFileNameFromDisposition(split[0]);
            						}

            					}
            				}
                            // fileName is a field, so a name found on an earlier run of the same
                            // worker is kept unless it is overwritten here.
                            if (fileName == null || fileName.equals(""))
                            {
                                // Falls back to the last URL segment, which may be null.
                                fileName = parseFileNameFromUrl(downloadItem.getUrl());
                            }
                            downloadItem.setFileName(fileName);

            				// Called once the headers are parsed and before the body is read; it
            				// stores status 2 on the row.
            				notifier.notifyPaused();

            				// The transfer is skipped only when both sizes are known and equal;
            				// any mismatch downloads again.
            				if (!toReplace)
            				{

            		            // We already have the file
            		            if ((contentLength > 0) && (existsSize > 0) && (existsSize == contentLength))
            		                isSuccess = true;

            				}


            				if (!isSuccess)
            				{
            					long cLen = contentLength;
            					FileOutputStream fos=null;
            					try{
            					  // Opened in append mode for a 206 answer, so bytes continue after
            					  // the cachedSize already on disk; a 200 answer rewrites the file.
            					  if (200 == statusCode)
            					  {
            						  // A full response restarts the count, so progress and
            						  // cachedSize match what is written.
            						  downloadedLength = 0;
            					  }
            					  fos = new FileOutputStream(downloadFilePath, 206 == statusCode);

            					  byte[] buff = new byte[BUFFER_SIZE];

            					  int len = 0;
            					  int perc = 0;
            					  long start = System.currentTimeMillis();
            					  long now = start;
            					  // Flags are checked before each read, so a stop takes effect
            					  // within one buffer; a read returning 0 or -1 ends the loop.
            					  while ((!this.paused.get()) && (!this.cancelled.get()) && ((len = stream.read(buff)) > 0))
            					  {

                                      downloadedLength += len;
            						  fos.write(buff, 0, len);

            						  // For example, 512000 of 1024000 bytes gives 50. With an
            						  // unknown length of -1, progress stays 0.
            						  perc = cLen > 0 ? (int)(downloadedLength * 100 / cLen) : 0;

            						  this.bytesInWindow += len;
                                      now = System.currentTimeMillis();
                                      // Update every second
                                      if (now - start >= 1000)
                                      {
                                          // Speed is bytes over the window: 300000 bytes in 1500
                                          // ms gives 200000 per second.
                                          long bytesPerSecond = (this.bytesInWindow * 1000) / (now - start);

                                          // Later windows are averaged with the previous speed:
                                          // 100000 then 200000 gives 150000.
                                          if (this.speed == 0)
                                            this.speed = bytesPerSecond;
                                          else
                                            this.speed = (this.speed + bytesPerSecond) / 2;

                                          this.bytesInWindow = 0;

                                          // Progress is reported only when a window closes, so a
                                          // body read in under a second reports none.
                                          notifier.notifyProgress(perc, downloadedLength, contentLength,mimeType,speed);

                                          start = System.currentTimeMillis();
                                      }
            					  }


                                  getLogger().debug(downloadItem.getUuid()+":mDownloadLen"+downloadedLength+" mContentLen:"+contentLength);
                                  fos.flush();


            					  // Success means the stream ended without a stop;
            					  // downloadedLength is not compared with contentLength.
            					  if (!paused.get() && (!this.cancelled.get()))
            					  {
            						  isSuccess=true;
            					  }

            					}
            					finally
            					{
            						// Close errors are swallowed, since the outcome of the writes
            						// is already decided.
            						if (fos != null)
            						{
            							try
            							{
            								fos.close();
            							} catch (IOException e)
            							{ }
            						}
            					}
            				}
            			}
            			else
            			{
            				// Any other status fails the download with code 4, and the body is not
            				// read.
            				errorCode = 4;
            				getLogger().error("Download fail and http status code is " +
                                      Integer.toString(response.getStatusLine().getStatusCode()));
            			}
                    } catch (IOException e)
                    {
                    	errorCode = 3;
                        getLogger().error("Download fail.",e);
                    } catch (Exception es)
                    {
                        // Catches runtime errors such as a bad Content-Length or an empty
                        // filename= value. The partial file is discarded and progress reset, but
                        // errorCode is not set here, so the failure is reported with the code held
                        // so far.
                        new File(downloadFilePath).delete();
                        downloadItem.setProgress(0);
                        getLogger().error("unknow exception:"+es);

                    } finally
                    {
                        // Frees the connection a stop or a non-2xx answer leaves unread.
                        request.abort();
                    }
                }
            }

        	// A stop flag is checked before isSuccess, so a download paused just after finishing
        	// is still removed.
        	if (paused.get())
        	{
        		notifier.notifyRemoved();
        	}
        	else if (cancelled.get())
        	{
        		notifier.notifyCanceled();
        	}
        	else if (isSuccess)
        	{
        		getLogger().debug("success  download.getUuid():"+downloadItem.getUuid());
        		// The temp file is missing when the transfer was skipped because the final file
        		// already existed, and that file is then the one renamed.
        		File tempFile = new File(downloadFilePath);
        		if (!tempFile.exists())
        		{
        			tempFile = new File(dstFilePath);
        		}

        		// The extension comes from FileUtils.getExtensionForMime for the mime type, or
        		// else from the text after the last dot of fileName. A name whose only dot is its
        		// first character, such as .bashrc, gives none.
        		String newSurfix = null;
        		if (mimeType != null && mimeType.length() > 0)
        		{
        			newSurfix =FileUtils.getExtensionForMime(mimeType);
        			if (newSurfix == null)
        			{
        				if (fileName != null && fileName.length() > 0)
        				{
        					// try to get surfix from fileName
        					int index = fileName.lastIndexOf('.');
        					if (index > 0)
        					{
        						newSurfix = fileName.substring(index + 1);
        					}
        				}
        			}
        		}
        		else if (fileName != null && fileName.length() > 0)
        		{
        			// try to get surfix from fileName
        			int index = fileName.lastIndexOf('.');
        			if (index > 0)
        			{
        				newSurfix = fileName.substring(index + 1);
        			}
                    downloadItem.setFileName(fileName);
        		}

        		if (newSurfix != null && newSurfix.length() > 0)
        		{
        			String targetFileName = downloadItem.getTargetFileName();
        			// A target name with a dot past its first character is kept; otherwise the
        			// extension is appended, so target 1b2c with pdf becomes 1b2c.pdf.
        			String newDstFilePath = downloadItem.getTargetFolder() + File.separator +
        			(targetFileName.indexOf(".") > 0 ? targetFileName : (targetFileName +"." + newSurfix));
        			File file = new File(newDstFilePath);
        			// Without a name from the server, the final file name is the reported one.
        			if (fileName == null || fileName.length() < 1)
        			{
        				downloadItem.setFileName(file.getName());
        			}
        			
        			// renameTo returns false rather than throwing. In that case the temp file is
        			// deleted and the download fails with code 2.
        			if (tempFile.renameTo(file))
        			{
        				downloadItem.setTargetFileName(file.getName());
        				notifier.notifyCompleted();
        			}
        			else
        			{
        				tempFile.delete();
        				notifier.notifyFailed(2);
        			}
        		}
        		else
        		{
        			// With no extension found, the file takes the target name, which is also the
        			// reported file name.
        			File dstFile = new File(dstFilePath);
        			// When the temp and final paths are the same file, no rename is needed.
        			if (tempFile.equals(dstFile) || tempFile.renameTo(dstFile))
        			{
        				downloadItem.setFileName(downloadItem.getTargetFileName());
        				notifier.notifyCompleted();
        			}
        			else
        			{
        				tempFile.delete();
        				notifier.notifyFailed(2);
        			}
        		}
        	}
        	else
        	{
        		notifier.notifyFailed(errorCode);
        	}

            // Cleared once the attempt is over; the next run builds its own request.
            request = null;
        }

        private String parseFileNameFromUrl(String url){
            String fileName = null;
            int pos = url.lastIndexOf("/");
            if(pos != -1){
                fileName = url.substring(pos + 1, url.length());
                if(fileName.contains("=") || fileName.contains("?")){
                    fileName = null;
                }
            }
            return fileName;
        }

        /**
         * Expects text starting with filename=, drops those 9 characters and one quote on each
         * side: filename="a.pdf" gives a.pdf. An empty value throws
         * StringIndexOutOfBoundsException.
         */
        private String parseFileNameFromDisposition(String content){
            StringBuilder filename = new StringBuilder(content);
            filename.delete(0, 9);
            if (filename.charAt(0) == '"')
                filename.deleteCharAt(0);
            if (filename.charAt(filename.length() - 1) == '"')
                filename.deleteCharAt(filename.length() - 1);
            return filename.toString();
        }

        /**
         * Only sets the flag and does not abort the request, so a blocked execute or read waits
         * until it returns or times out.
         */
        public synchronized void pause()
        {
            this.paused.set(true);
        }

        /**
         * Works like pause but leads to the canceled report, which keeps the row and the partial
         * file.
         */
        public synchronized void cancel()
        {
            this.cancelled.set(true);
        }

        /**
         * The notifier is created in run, so this needs run to have started.
         */
        public void addListener(DownloadListener listener, boolean isRecycle)
        {
            notifier.addListener(listener,isRecycle);
        }

        public void removeListener(DownloadListener listener)
        {
            notifier.removeListener(listener);
        }

    }

    class DownloadStateNotifier
    {
        /**
         * These listeners are reached through the ListenerNotifier that dispatch posts to the main
         * handler.
         */
        Vector<DownloadListener> listeners = new Vector<DownloadListener>();
        /**
         * These listeners are called directly inside dispatch, on the thread reporting the change.
         */
        private Vector<DownloadListener> recyclableListeners = new Vector<DownloadListener>();
        /**
         * The item is shared with the worker. Each notify changes it, then sends a new
         * DownloadItem built from it.
         */
        protected DownloadItem info;

        /**
         * The first listener joins one list according to isRecycle; uuid is not used.
         */
        public DownloadStateNotifier(DownloadItem downloadItem, String uuid, DownloadListener listener, boolean isRecycle)
        {
            this.info = downloadItem;

            if (isRecycle)
            {
                recyclableListeners.add(listener);
            } else
            {
                listeners.add(listener);
            }
        }

        /**
         * Sets status 1 and inserts the row. This is the only insert in this class; later states
         * are written with update.
         */
        public void notifyStarted()
        {
            info.setStatus(1);
            DownloadItem update = new DownloadItem(info);
            downloadStore.insert(update);

            dispatch(update);
        }

        public void notifyPaused()
        {
            info.setStatus(2);
            DownloadItem update = new DownloadItem(info);
            downloadStore.update(update);
            dispatch(update);

        }

        /**
         * Puts status 3, progress, mime type, speed (in the lastUpdated slot) and cachedSize on
         * the shared item. It only dispatches and does not write the store, so the row keeps its
         * earlier values until a later notify.
         */
        public void notifyProgress(int progress, long downloadedLength, long contentLength, String mimeType, long speed)
        {
            info.setProgress(progress);
            info.setMimeType(mimeType);
            info.setStatus(3);
            info.setLastUpdated(speed);// use as speed
            info.setCachedSize(downloadedLength);


            dispatch(new DownloadItem(info));
        }

        /**
         * Sets status 6, removes the worker, deletes the uuid temp file and the row, then
         * dispatches, so listeners see an item that no longer has a row.
         */
        public void notifyRemoved()
        {
            removeWorker(info.getUuid());

            info.setStatus(6);
            DownloadItem update = new DownloadItem(info);
            deleteTaskFile(update);
            downloadStore.deleteByUuid(update.getUuid());
            dispatch(update);
        }

        /**
         * Removing the worker first lets a new enqueue with the same uuid get a fresh worker. With
         * verification on and canDeleteFile false, the item gets status 5 and error 1; otherwise
         * it gets status 4 and progress 100.
         */
        public void notifyCompleted()
        {
            removeWorker(info.getUuid());

            if (info.getNeedVerify() && !canDeleteFile(info.getTargetFolder() + File.separator + info.getTargetFileName()))
            {
                // error: verification failed
                info.setStatus(5);
                info.setErrorCode(1);
                DownloadItem update = new DownloadItem(info);

                downloadStore.update(update);
                dispatch(update);
            }
            else
            {

                info.setStatus(4);
                info.setProgress(100);
                DownloadItem update = new DownloadItem(info);
                downloadStore.update(update);
                dispatch(update);
            }
        }

        public void notifyFailed(int errorCode)
        {
            removeWorker(info.getUuid());

            // Sets status 5 with the given code; refreshCachedSize runs before the row is written.
            info.setStatus(5);
            info.setErrorCode(errorCode);
            info.refreshCachedSize();
            DownloadItem update = new DownloadItem(info);
            downloadStore.update(update);
            dispatch(update);
        }

        public void notifyCanceled()
        {
            removeWorker(info.getUuid());

            // Sets status 7. Unlike notifyRemoved, this keeps the row and the file, so removeAsync
            // can run the item again.
            info.setStatus(7);
            info.refreshCachedSize();
            DownloadItem update = new DownloadItem(info);
            downloadStore.update(update);
            dispatch(update);
        }

        private void dispatch(DownloadItem item)
        {

            // Recyclable listeners run first, synchronously on the calling thread. Then one
            // ListenerNotifier holding this notifier and the item is posted to the main looper.
            for (DownloadListener listener : recyclableListeners)
            {
                listener.onComplete(item);
            }

            mainHandler.post(new ListenerNotifier(this, item));
        }

        public void addListener(DownloadListener listener, boolean isRecycle)
        {
            if (isRecycle)
            {

                // contains makes a second add of an equal listener a no-op in either list.
                if (!recyclableListeners.contains(listener))
                    recyclableListeners.add(listener);
            } else
            {
                if (!listeners.contains(listener))
                    listeners.add(listener);
            }
        }

        public void removeListener(DownloadListener listener)
        {
            if (recyclableListeners.contains(listener))
                recyclableListeners.remove(listener);

            if (listeners.contains(listener))
                listeners.remove(listener);

        }
    }

    @Override
    public int count()
    {
        return downloadStore.count();
    }

    @Override
    public boolean update(DownloadItem downloadItem)
    {
        boolean ret = false;

        // The do/while(false) lets each check break out to the single return.
        do
        {
            // only items not past the running state
            if (downloadItem == null || downloadItem.getStatus() > 3)
            {
                break;
            }

            // Only items with a live worker are marked, and the worker keeps running because
            // nothing here stops it.
            if (!workers.containsKey(downloadItem.getUuid()))
            {
                break;
            }

            downloadItem.setStatus(5);
            downloadItem.refreshCachedSize();

            int progress = 0;
            if (downloadItem.getFileSize() > 0)
            {
                // For example, a cachedSize of 250 with a fileSize of 1000 gives 25; an unknown or
                // zero size leaves 0.
                progress = (int)((downloadItem.getCachedSize() * 100) / downloadItem.getFileSize());
            }
            downloadItem.setProgress(progress);
            downloadStore.update(downloadItem);
            ret = true;

        }while(false);

        return ret;
    }

    /**
     * Picks the final file for completed items (status 4) and the uuid temp file otherwise, and
     * returns whatever FileUtils.deleteFile reports. A completed file that gained an extension is
     * found through targetFileName, which run updated.
     */
    private boolean deleteTaskFile(DownloadItem update)
    {
        String tempFilePath;
        // completed downloads carry their target file name
        if (update.getStatus() == 4)
        {
            // To be deleted
            tempFilePath = update.getTargetFolder() +
                 File.separator + update.getTargetFileName();
        }
        else
        {
            // To be deleted
            tempFilePath = update.getTargetFolder() +
                 File.separator + update.getUuid();
        }
        return FileUtils.deleteFile(tempFilePath);
    }

	@Override
	public boolean delete(String uuid)
	{
		// A running download is paused and true is returned at once, leaving its worker to delete
		// the file and row. An idle item loses its row only if its file was deleted, and returns
		// false when that fails; an unknown uuid returns true.
		boolean ret = true;
        DownloadWorker worker = workers.get(uuid);
        if (worker != null)
        {
            worker.pause();
        } else
        {
        	DownloadItem item = downloadStore.findById(uuid);
        	if (item != null)
        	{
        		if (!deleteTaskFile(item))
        			ret = false;
        		else
        			downloadStore.deleteByUuid(uuid);
        	}
        }
        
        return ret;
	}

}
