/*
 * Batches collected analytics from the shared StatModel and posts them to a tracking server as a
 * text body. The class also runs a one-off category report and a campaign-id lookup. Session
 * callbacks arrive through the model's listener list and lead to scheduleUpload, which posts a
 * runnable on the main looper after a delay. uploadData moves pending events, finished page views,
 * finished timed events and the boot count out of the model into an UploadDataTask; if every try
 * fails, onPostExecute puts them back. GetActivityIdTask fetches the id that uploadData needs,
 * stores it in the model and in preferences, then schedules an upload.
 */
package com.nordaza.statservice;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Random;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.utils.URLEncodedUtils;
import org.apache.http.entity.BufferedHttpEntity;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.util.EntityUtils;
import org.json.JSONObject;

/**
 * The constructor registers the single instance in the model's listener list, and the four session
 * callbacks it implements come in through that list.
 */
public final class StatUploader implements EventListener {
  /**
   * Both timeouts are in milliseconds and apply to every request built by doHttpGet and
   * doHttpPost.
   */
  private final static int SOCKET_TIMEOUT = 10000;
  private final static int CONNECT_TIMEOUT = 10000;

  /**
   * Eager singleton: it is created at class load, and that also runs the constructor's listener
   * registration.
   */
  private static StatUploader INSTANCE = new StatUploader();
  /**
   * Epoch milliseconds of the last activity-id fetch started by fetchActivityId, despite the name;
   * 0 means none yet, so the first call always fetches.
   */
  long lastUploadTime = 0;
  /**
   * Created on the first scheduleUpload and bound to the main looper, so the upload runnable runs
   * on the main thread.
   */
  private Handler handler = null;
  /**
   * Set by scheduleUpload to block further scheduling while an upload is pending; it is volatile
   * because GetActivityIdTask calls scheduleUpload from doInBackground.
   */
  volatile boolean uploading = false;
  /**
   * One shared runnable, built with this instance, is posted on every schedule.
   */
  private Runnable uploadRunnable = new UploadRunnable(this);

  public static StatUploader getInstance() {
    return INSTANCE;
  }

  private StatUploader() {
    StatModel sm = StatModel.getInstance();
    // The contains check keeps the instance from being added to the listener list twice.
    if (!sm.listeners.contains(this)) {
      sm.listeners.add(this);
    }
  }

  private void fetchActivityId(Context context) {
    // Allows at most one fetch per 300000 ms: with the last fetch at 0 the call goes ahead, but a
    // second call 120000 ms after that is skipped.
    if (System.currentTimeMillis() - lastUploadTime > 300000) {
      // The time is stamped before the task runs, so a failed fetch still blocks the next try for
      // five minutes.
      lastUploadTime = System.currentTimeMillis();
      GetActivityIdTask task = new GetActivityIdTask();
      task.context = context;
      task.execute(new String[0]);
    }
  }

  /**
   * Like the other three session hooks, this skips when StatLog reports stats disabled and
   * otherwise asks for an upload in 10000 ms.
   */
  private void delayUploadOnStart() {
    if (!StatLog.isStatEnabled()) {
      return ;
    }
    scheduleUpload(10000);
  }

  private void delayUploadOnResume() {
    if (!StatLog.isStatEnabled()) {
      return ;
    }
    scheduleUpload(10000);
  }

  private void delayUploadOnPause() {
    if (!StatLog.isStatEnabled()) {
      return ;
    }
    scheduleUpload(10000);
  }

  private void delayUploadOnStop() {
    if (!StatLog.isStatEnabled()) {
      return ;
    }
    scheduleUpload(10000);
  }

  /**
   * Each call starts its own ReportDmpTask, with no retry scheduling here; value goes out as its
   * decimal string, e.g. 42 becomes "42", and otp keeps its empty default.
   */
  public static void reportCategoryValue(Context context, String cid, String category, int value) {
    ReportDmpTask task = new ReportDmpTask();
    task.cid = cid;
    task.category = category;
    task.value = String.valueOf(value);
    task.context = context;
    task.execute(new String[0]);
  }

  /**
   * Unlike the session hooks, this skips the StatLog enabled check; scheduleUpload still checks
   * StatConfig.
   */
  private void delayUploadDefault() {
    scheduleUpload(10000);
  }

  /**
   * At most one upload is pending at a time: the first call sets uploading and posts the runnable
   * millis later. Calls made while uploading is true are dropped, so a 1500 ms request made after
   * a 10000 ms one does not shorten the wait.
   */
  public final void scheduleUpload(int millis) {
    // The global switch is checked before the flag is set, so a disabled service leaves uploading
    // untouched.
    if (!StatConfig.enableStatService) {
      StatLog.logInfo("StatSevice is disable!");
      return;
    }
    if (uploading) {
      StatLog.logDebug("PostUploadData must have 10 seconds left");
      return ;
    }
    uploading = true;
    if (null == this.handler) {
      this.handler = new Handler(Looper.getMainLooper());
    }
    this.handler.postDelayed(uploadRunnable, millis);
  }

  /**
   * Holds one batch taken out of StatModel: plain events, finished page views, finished timed
   * events and the boot count. The task keeps them until onPostExecute either drops them or hands
   * them back.
   */
  private static final class UploadDataTask extends BackgroundTask {
    List<EventEntry> entries = new ArrayList<EventEntry>();
    List<StatViewPage> pages = new LinkedList<StatViewPage>();
    List<TimedEntry> timings = new LinkedList<TimedEntry>();
    /**
     * Boot count moved out of the model; the model is zeroed on collection and gets this value
     * added back if the upload fails.
     */
    int bootCount;

    /**
     * Does the same moves as uploadData before it calls execute. All plain events are taken, but
     * page views and timed events only when their duration is above 0; the rest stay in the model
     * for a later batch.
     */
    private void collectPending() {
      entries.addAll(StatModel.getBeanList());
      // Cleared right after copying so the same events are not sent twice.
      StatModel.getBeanList().clear();
      Iterator<StatViewPage> viewPage = StatModel.getViewList().iterator();
      synchronized (StatModel.getViewList()) {
        // Removal goes through the iterator, so entries can be dropped while the list is being
        // walked.
        while (viewPage.hasNext()) {
            StatViewPage sp = viewPage.next();
            if (sp.getDuration() > 0) {
                pages.add(sp);
                viewPage.remove();
            }
        }
      }

      Iterator<TimedEntry> timedEntry = StatModel.getEventList().iterator();
      synchronized (StatModel.getEventList()) {
        while (timedEntry.hasNext()) {
            TimedEntry te = timedEntry.next();
            if (te.getDuration() > 0) {
                timings.add(te);
                timedEntry.remove();
            }
        }
      }
      // Moved, not copied: the model's count starts again from 0.
      bootCount = StatModel.getInstance().bootCount;
      StatModel.getInstance().bootCount = 0;
    }

    /**
     * Same rollback as onPostExecute. On failure the batch is appended after anything the model
     * collected meanwhile, so the order can change. The boot count is added, so a held 2 plus 1
     * counted meanwhile gives 3. On success the batch is simply dropped.
     */
    private void restorePending(final Boolean uploaded) {
      if (!uploaded) {
        StatModel.getInstance().bootCount += bootCount;
        StatModel.getBeanList().addAll(entries);
        StatModel.getViewList().addAll(pages);
        StatModel.getEventList().addAll(timings);
        entries.clear();
        pages.clear();
        timings.clear();
      }
    }

    @Override
    protected final Object doInBackground() {
      // Returns the Boolean that onPostExecute unboxes; uploadWithRetry never returns null.
      return uploadWithRetry();
    }

    // on a failed upload the collected data goes back into the model
    @Override
    protected final void onPostExecute(Object result) {
      // False means every try failed or one threw, so the batch goes back into the model to be
      // sent with a later upload.
      if (!(Boolean) result) {
        StatModel.getInstance().bootCount += bootCount;
        StatModel.getBeanList().addAll(entries);
        StatModel.getViewList().addAll(pages);
        StatModel.getEventList().addAll(timings);
        entries.clear();
        pages.clear();
        timings.clear();
      }
    }

    /**
     * Builds and posts the body up to StatConfig.maxSendRetryCount times and returns true on the
     * first HTTP 200. A missing response counts as status 0 and leads to another try. Any
     * exception ends all tries with false, and a count of 0 or less sends nothing and gives false.
     */
    private Boolean uploadWithRetry() {
      try {
        StatLog.initLogContext(context);
        for (int i = 0; i < StatConfig.maxSendRetryCount; ++i) {
          // The body is rebuilt on each try, so a boot id created on the first try is reused on
          // later ones.
          StringBuilder sb = new StringBuilder();
          // The body has a version line and an activity-id line, then one tab-separated record per
          // line, each starting with t= and its type.
          sb.append("v:" + StatConfig.version + '\n');   //sdk version
          sb.append("c:" + StatModel.getInstance().activityId + "\n");                //activityid
          
          // Device record: key=value pairs joined by tabs, with values written as they are.
          sb.append("t=adi" +
              "\t" + "cid=" + StatConfig.getCustomerId() +                             //customer id
              "\t" + "pkg=" + StatConfig.getPackageName(context) +                                                                 //packagename
              "\t" + "ak=" + StatConfig.getAppKey(context) +                                                                       //appkey
              "\t" + "ic=" + StatConfig.getInstallChannel(context) +                                                               //installchannel
              "\t" + "si=" + String.valueOf(android.os.Build.VERSION.SDK_INT) +                                                                                   //sdkint
              "\t" + "sr=" + android.os.Build.VERSION.RELEASE +                                                                   //sdkrelease
              "\t" + "m=" + android.os.Build.MODEL +                                                                              //model
              "\t" + "ns=" + StatLog.networkType +                                                                                   //networktype
              "\t" + "ai=" + StatLog.getAndroidId(context) +                                                                       //android_id
              "\t" + "sw=" + StatModel.screenWidth +
              "\t" + "sh=" + StatModel.screenHeight + "\n");

          // the boot id is created once and then reused
          StatModel model = StatModel.getInstance();
          String bootId;
          // The boot id is kept in the model, so every upload in the process sends the same one.
          if (!TextUtils.isEmpty(model.bootId)) {
            StatLog.logVerbose("no need bootid :" + model.bootId);
            bootId = model.bootId;
          } else {
            int random = new Random().nextInt();
            // A negative random is flipped, so -12345 is stored as 12345.
            if (random < 0) {
              random = -random;
            }
            model.bootId = String.valueOf(random);
            StatLog.logInfo("bootid :" + model.bootId);
            bootId = model.bootId;
          }
          // E.g. boot id 12345 with two boots collected gives t=bd, bi=12345 and bc=2, separated
          // by tabs.
          sb.append("t=bd\tbi=" + bootId + "\tbc=" + bootCount + '\n');                   //bootcount

          // Each record puts all its items on one line, each item followed by a tab; an empty list
          // still sends the bare type tag.
          sb.append("t=cec\t");                                                         //custom_event_calculated
          for (EventEntry entry : entries) {
              sb.append("e=" + entry.eventName + "\tk=" + entry.eventKey + "\tv=" + entry.eventValue + "\t");
          }

          sb.append('\n');

          sb.append("t=cet\t");                                                         //custom_event_timed
          // Only timed entries with a positive duration were collected, so v is the measured time.
          for (TimedEntry entry : timings) {
              sb.append("e=" + entry.eventName + "\tk=" + entry.eventKey
                      + "\tv=" + entry.getDuration());
              sb.append('\t');
          }

          sb.append('\n');

          sb.append("t=pt\t");                                                          //page time
          // A page named Home with start 1000 and end 4000 adds e=Home and v=3000, separated by
          // tabs.
          for (StatViewPage info : pages) {
              sb.append("e=" + info.pageName + "\tv=" + info.getDuration() + "\t");
          }

          sb.append('\n');

          String content = sb.toString();
          StatLog.logDebug("AsyncTaskUploadData.doInBackground \n" + content);

          HttpResponse response = doHttpPost("http://t.stats.example/mb_track/push", content);

          // 0 stands for no response; it never equals 200, so the loop tries again.
          int errno = (null != response) ? response.getStatusLine().getStatusCode() : 0;
          StatLog.logDebug("AsyncTaskUploadData " + errno);
          if (errno == HttpStatus.SC_OK) {
            return true;
          }
        }
      } catch (Exception e) {
        // Any exception from the helpers ends the loop at once instead of retrying, and the method
        // returns false.
        e.printStackTrace();
        StatLog.logInfo("async upload data have error " + e.toString());
      }
      return false;
    }

    /**
     * One try of the same post as the retry loop, using buildContent's text; returns the HTTP
     * status, or 0 without a response.
     */
    private int sendOnce() {
      String content = buildContent();
      StatLog.logDebug("AsyncTaskUploadData.doInBackground \n" + content);

      HttpResponse response = doHttpPost("http://t.stats.example/mb_track/push", content);

      int errno = 0;
      if (null != response) {
        errno = response.getStatusLine().getStatusCode();
      }
      StatLog.logDebug("AsyncTaskUploadData " + errno);
      return errno;
    }

    /**
     * Produces the same text that uploadWithRetry builds inline, so a change to the format has to
     * be made in both places.
     */
    private String buildContent() {
      StringBuilder sb = new StringBuilder();
      sb.append("v:" + StatConfig.version + '\n');
      sb.append("c:" + StatModel.getInstance().activityId + "\n");

      sb.append("t=adi" +
          "\t" + "cid=" + StatConfig.getCustomerId() +
          "\t" + "pkg=" + StatConfig.getPackageName(context) +
          "\t" + "ak=" + StatConfig.getAppKey(context) +
          "\t" + "ic=" + StatConfig.getInstallChannel(context) +
          "\t" + "si=" + String.valueOf(Build.VERSION.SDK_INT) +
          "\t" + "sr=" + Build.VERSION.RELEASE +
          "\t" + "m=" + Build.MODEL +
          "\t" + "ns=" + StatLog.networkType +
          "\t" + "ai=" + StatLog.getAndroidId(context) +
          "\t" + "sw=" + StatModel.screenWidth +
          "\t" + "sh=" + StatModel.screenHeight + "\n");

      StatModel model = StatModel.getInstance();
      String bootId;
      if (!TextUtils.isEmpty(model.bootId)) {
        StatLog.logVerbose("no need bootid :" + model.bootId);
        bootId = model.bootId;
      } else {
        int random = new Random().nextInt();
        // A negative random is flipped, so -12345 is stored as 12345.
        model.bootId = String.valueOf(random < 0 ? -random : random);
        StatLog.logInfo("bootid :" + model.bootId);
        bootId = model.bootId;
      }
      sb.append("t=bd\tbi=" + bootId + "\tbc=" + bootCount + '\n');

      sb.append("t=cec\t");
      for (EventEntry entry : entries) {
          sb.append("e=" + entry.eventName + "\tk=" + entry.eventKey + "\tv=" + entry.eventValue + "\t");
      }

      sb.append('\n');

      sb.append("t=cet\t");
      for (TimedEntry entry : timings) {
          sb.append("e=" + entry.eventName + "\tk=" + entry.eventKey
                  + "\tv=" + entry.getDuration());
          sb.append('\t');
      }

      sb.append('\n');

      sb.append("t=pt\t");
      for (StatViewPage info : pages) {
          sb.append("e=" + info.pageName + "\tv=" + info.getDuration() + "\t");
      }

      sb.append('\n');

      return sb.toString();
    }
  }

  /**
   * An inner, non-static class, so fetchWithRetry can call this instance's scheduleUpload once an
   * id arrives.
   */
  final class GetActivityIdTask extends BackgroundTask {
    @Override
    protected final Object doInBackground() {
      return fetchWithRetry();
    }

    /**
     * Sends device and app identifiers as a GET query and reads back JSON. Only a 200 whose JSON
     * has success true and a non-empty data string stores the id, in the model and in private
     * preferences under activityid. Otherwise the result is an empty string, and a read or parse
     * error is printed without being rethrown.
     */
    private String requestActivityId() {
      String result = "";
      List<BasicNameValuePair> pairs = new LinkedList<BasicNameValuePair>();
      pairs.add(new BasicNameValuePair("imei", StatLog.getImei(context)));
      pairs.add(new BasicNameValuePair("mac", StatLog.getMacAddress(context)));
      pairs.add(new BasicNameValuePair("android-id", StatLog.getAndroidId(context)));
      pairs.add(new BasicNameValuePair("ak", StatConfig.getAppKey(context)));
      pairs.add(new BasicNameValuePair("ic", StatConfig.getInstallChannel(context)));
      pairs.add(new BasicNameValuePair("si", String.valueOf(android.os.Build.VERSION.SDK_INT)));
      pairs.add(new BasicNameValuePair("sr", String.valueOf(android.os.Build.VERSION.RELEASE)));
      pairs.add(new BasicNameValuePair("m", android.os.Build.MODEL));
      pairs.add(new BasicNameValuePair("pkg", StatConfig.getPackageName(context)));
      pairs.add(new BasicNameValuePair("cid", StatConfig.getCustomerId()));

      HttpResponse response = doHttpGet("http://i.stats.example/mb_track/get_campaign_info", pairs);
      if (null != response) {
        int errno = response.getStatusLine().getStatusCode();
        StatLog.logDebug("AsyncTaskGetId " + errno);
        if (errno == HttpStatus.SC_OK) {
          try {
            // The entity was buffered in full by doHttpGet, so it can still be read after that
            // client shut down.
            String content = EntityUtils.toString(response.getEntity(), "utf-8");
            StatLog.logDebug("AsyncTaskGetId " + content);
            if (null != content && !TextUtils.isEmpty(content)) {
              JSONObject jResult = new JSONObject(content);
              if (jResult.optBoolean("success")) {
                // optString gives an empty string when data is missing, and the check below treats
                // that as no id.
                result = jResult.optString("data");
                if (null != result && !TextUtils.isEmpty(result)) {
                  StatModel.getInstance().activityId = result;
                  SharedPreferences sp = context.getSharedPreferences("NORDAZA_SF", Context.MODE_PRIVATE);
                  SharedPreferences.Editor editor = sp.edit();
                  editor.putString("activityid", result);
                  // commit writes before returning; it runs inside doInBackground.
                  editor.commit();
                }
              } else {
                StatLog.logDebug("AsyncTaskGetId error info " + jResult.optString("message"));
              }
            }
          } catch (Exception e) {
            e.printStackTrace();
          }
        }
      }
      return result;
    }

    
    /**
     * Asks up to maxSendRetryCount times and stops at the first non-empty id, then asks for an
     * upload in 1500 ms so data waiting on the id goes out soon. If every try fails the last empty
     * string is returned, or null when the count is 0 or less.
     */
    private String fetchWithRetry() {
      String result = null;
      StatLog.logInfo("doInBackground Process.myTid() " + android.os.Process.myTid());
      try {
        for (int i = 0; i < StatConfig.maxSendRetryCount; ++i) {
          result = requestActivityId();
          if (result == null || TextUtils.isEmpty(result)) {
            StatLog.logInfo("AsyncTaskGetID getActivityID is null ");
            continue;
          }

          // scheduleUpload drops this request when an upload is already pending.
          scheduleUpload(1500);
          break;
        }
      } catch (Exception e) {
        e.printStackTrace();
        StatLog.logInfo("getActivity id have error " + e.toString());
      }

      return result;
    }
  }

  /**
   * Sends one category and value report with device identifiers; reportCategoryValue fills cid,
   * category and value.
   */
  private static final class ReportDmpTask extends BackgroundTask {
    String otp = "";
    String cid = "";
    String category = "";
    String value = "";

    /**
     * Returns the status code, or 0 when doHttpGet gave no response.
     */
    private int sendReport() {
      int errno = 0;
      List<BasicNameValuePair> pairs = new LinkedList<BasicNameValuePair>();
      pairs.add(new BasicNameValuePair("otp", otp));
      pairs.add(new BasicNameValuePair("cid", cid));
      pairs.add(new BasicNameValuePair("cate", category));
      pairs.add(new BasicNameValuePair("val", value));
      pairs.add(new BasicNameValuePair("imei", StatLog.getImei(context)));
      pairs.add(new BasicNameValuePair("android-id", StatLog.getAndroidId(context)));
      pairs.add(new BasicNameValuePair("mac", StatLog.getMacAddress(context)));
      pairs.add(new BasicNameValuePair("pkg", StatConfig.getPackageName(context)));

      HttpResponse response = doHttpGet("http://i.stats.example/mb_track/report_dmp", pairs);
      if (null != response) {
        errno = response.getStatusLine().getStatusCode();
        StatLog.logVerbose("report dmp " + response.getStatusLine().toString());
      }

      return errno;
    }

    @Override
    protected final Object doInBackground() {
      return reportWithRetry();
    }

    /**
     * Retries until a 200 or maxSendRetryCount tries; the outcome is not passed on, and the method
     * returns null.
     */
    private String reportWithRetry() {
      for (int i = 0; i < StatConfig.maxSendRetryCount; ++i) {
        int errno = sendReport();
        if (errno == HttpStatus.SC_OK) {
          break;
        }
      }

      return null;
    }
  }

  /**
   * Runs only when the model has data and an activity id is known; without them nothing is taken,
   * so the data waits for a later call. The batch is moved the same way collectPending does it:
   * all plain events, plus page views and timed events with a positive duration. The boot count is
   * reset to 0 in the model.
   */
  public static void uploadData() {
    StatLog.logDebug("HttpManager.asyncUploadData ");
    if (!StatModel.getInstance().hasData()) {
      StatLog.logDebug("StatModel no Data");
      return;
    }
    // The id comes from GetActivityIdTask and is checked only after the data check passes.
    if (TextUtils.isEmpty(StatModel.getInstance().activityId)) {
      StatLog.logDebug("HttpManager.asyncUploadData error: activityid is null");
      return;
    }

    UploadDataTask task = new UploadDataTask();
    // This static method has no context of its own, so it uses StatLog's.
    task.context = StatLog.getContext();
    task.entries.addAll(StatModel.getBeanList());
    StatModel.getBeanList().clear();
    Iterator<StatViewPage> viewPage = StatModel.getViewList().iterator();
    synchronized (StatModel.getViewList()) {
        while (viewPage.hasNext()) {
            StatViewPage sp = viewPage.next();
            if (sp.getDuration() > 0) {
                task.pages.add(sp);
                viewPage.remove();
            }
        }
    }

    Iterator<TimedEntry> timedEntry = StatModel.getEventList().iterator();
    synchronized (StatModel.getEventList()) {
        while (timedEntry.hasNext()) {
            TimedEntry te = timedEntry.next();
            if (te.getDuration() > 0) {
                task.timings.add(te);
                timedEntry.remove();
            }
        }
    }
    task.bootCount = StatModel.getInstance().bootCount;
    StatModel.getInstance().bootCount = 0;
    // If every try fails, onPostExecute puts the batch back into the model.
    task.execute(new Integer[0]);
  }

  @Override
  public final void onSessionStart() {
    // Each of the four session events leads to the same 10000 ms delayed upload.
    delayUploadOnStart();
  }

  @Override
  public final void onSessionResume() {
    delayUploadOnResume();
  }

  @Override
  public final void onSessionPause() {
    delayUploadOnPause();
  }

  @Override
  public final void onSessionStop() {
    delayUploadOnStop();
  }

  /**
   * Setting 0 lets the next fetchActivityId start a fetch at once.
   */
  private void resetLastUploadTime() {
    lastUploadTime = 0;
  }

  /**
   * Appends params as a UTF-8 query, e.g. ak=x and m=A B give ?ak=x&m=A+B; an empty list adds no
   * question mark. A new client is made for each call. The result is null after a protocol or I/O
   * error.
   */
  public static HttpResponse doHttpGet(String url, List<BasicNameValuePair> params) {
    HttpParams httpParams = new BasicHttpParams();
    HttpConnectionParams.setConnectionTimeout(httpParams, CONNECT_TIMEOUT);
    HttpConnectionParams.setSoTimeout(httpParams, SOCKET_TIMEOUT);
    HttpResponse httpResponse = null;

    String query = "";
    if (!params.isEmpty()) {
      query = "?" + URLEncodedUtils.format(params, "UTF-8");
    }
    StatLog.logDebug("doHttpGet url " + url + query);
    HttpGet httpGet = new HttpGet(url + query);
    httpGet.setHeader("User-Agent", StatLog.getUserAgent(StatLog.getContext()));

    HttpClient client = new DefaultHttpClient(httpParams);
    try {
      httpResponse = client.execute(httpGet);
      // The body is read in whole, so the caller can still read it once the client is shut down.
      if (httpResponse.getEntity() != null) {
        // The body is copied into memory while the connection is still open.
        httpResponse.setEntity(new BufferedHttpEntity(httpResponse.getEntity()));
      }
    } catch (ClientProtocolException e) {
      e.printStackTrace();
    } catch (IOException e) {
      e.printStackTrace();
    } finally {
      // Runs on every path; afterwards only the buffered body above can still be read.
      client.getConnectionManager().shutdown();
    }

    return httpResponse;
  }

  /**
   * Sends content as a UTF-8 string entity and returns the response, or null on any exception. The
   * body is not buffered before shutdown, and the callers in this class read only the status line.
   */
  public static HttpResponse doHttpPost(String url, String content) {
    HttpResponse response = null;
    HttpParams httpParams = new BasicHttpParams();
    HttpConnectionParams.setConnectionTimeout(httpParams, CONNECT_TIMEOUT);
    HttpConnectionParams.setSoTimeout(httpParams, SOCKET_TIMEOUT);

    HttpClient client = new DefaultHttpClient(httpParams);
    try {
      HttpPost httpPost = new HttpPost(url);
      httpPost.setHeader("User-Agent", StatLog.getUserAgent(StatLog.getContext()));
      httpPost.setEntity(new StringEntity(content, "utf-8"));
      response = client.execute(httpPost);
    } catch (Exception e) {
      StatLog.logDebug("HttpResponse.doHttpPost--- " + e.toString());
      e.printStackTrace();
    } finally {
      client.getConnectionManager().shutdown();
    }

    return response;
  }
}
