/*
 * Runs one job per instance on a shared static thread pool and delivers its outcome on the main
 * thread. execute marks the task RUNNING, stores the params on the worker and queues the future.
 * The worker calls doInBackground, then posts a result message and a finish message to the
 * main-looper handler. The handler calls finish, which runs onPostExecute and marks the task
 * FINISHED, and then the static completion hook.
 */
package com.nordaza.statservice;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.FutureTask;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

public abstract class BackgroundTask<Params, Progress, Result> {
	private static final String TAG = "StatSevice";
    
    /**
     * By ThreadPoolExecutor rules, the first 5 jobs get core threads, the next 10 wait in the
     * bounded queue, and later ones add threads up to 128. Beyond that, execute throws
     * RejectedExecutionException, and extra threads idle for 10 seconds end.
     */
    private static final int CORE_POOL_SIZE = 5;
    private static final int MAXIMUM_POOL_SIZE = 128;
    private static final int KEEP_ALIVE_SECONDS = 10;
    
    private static final int MESSAGE_POST_RESULT = 0x1;
    private static final int MESSAGE_POST_PROGRESS = 0x2;
    private static final int MESSAGE_POST_FINISH = 0x3;
    
    private static final BlockingQueue<Runnable> workQueue = 
            new LinkedBlockingQueue<Runnable>(10);
    
    private static final ThreadFactory threadFactory = new NamedThreadFactory();
    
    private static final ThreadPoolExecutor executor = 
            new ThreadPoolExecutor(CORE_POOL_SIZE, MAXIMUM_POOL_SIZE, KEEP_ALIVE_SECONDS, TimeUnit.SECONDS, workQueue, threadFactory);
    
    /**
     * Bound to the main looper, so finish, onPostExecute and both hooks run on the main thread, in
     * the order the worker sent their messages.
     */
    static final MainHandler mainHandler = new MainHandler(Looper.getMainLooper());
    
    private static final class MainHandler extends Handler { 
        @SuppressWarnings({ "unchecked", "rawtypes" })
        @Override
        public final void handleMessage(Message msg) {
            TaskResult res = (TaskResult) msg.obj; 
            switch (msg.what) {
                case MESSAGE_POST_RESULT :
                    // The worker wraps its single result in the varargs array, so data is {result}
                    // and index 0 is its only element.
                    res.task.finish(res.data[0]);
                    break;
                case MESSAGE_POST_PROGRESS :
                	BackgroundTask.onProgressHook();
                    break;   
                case MESSAGE_POST_FINISH:
                	BackgroundTask.onCompleteHook();
                	break;
            }
        }

        public MainHandler(Looper looper) {
            super(looper);
        }
    }
    
    Context context = null;
    
    private static final class TaskResult<Data> { 
        final BackgroundTask task; 
        final Data[] data; 
  
        TaskResult(BackgroundTask task, Data... data) { 
            this.task = task; 
            this.data = data; 
        } 
    } 
    
    public static final class Status { 
        public static final int PENDING = 1; 
        public static final int RUNNING = 2; 
        public static final int FINISHED = 3; 
    }
    
    /**
     * Moves only forward, PENDING to RUNNING to FINISHED; it is volatile because execute and
     * finish write it from different threads.
     */
    private volatile int status = Status.PENDING;
    
    
    private int getStatus() {
        return status;
    }
    
    
    
    protected abstract Result doInBackground();
    
    
    protected void onPostExecute(Result result) {

    }
    
    
    protected static void onProgressHook() {
    }
    
    
    
    protected static void onCompleteHook() {
	}
    
    
    private boolean isCancelled() {
        return future.isCancelled();
    }

    private boolean cancel(boolean mayInterruptIfRunning) {
        return future.cancel(mayInterruptIfRunning);
    }
    
   
    private Result get() throws InterruptedException, ExecutionException {
        return future.get();
    }
    
    
    private Result get(long timeout, TimeUnit unit) throws InterruptedException, ExecutionException, TimeoutException {
        return future.get(timeout, unit);
    }
    
    
    /**
     * Allowed only from PENDING, so a second call throws IllegalStateException whether the first
     * run is still going or done, because the one future can run only once. Params are set before
     * the pool gets the future, which makes them visible to the pool thread.
     */
    public final BackgroundTask<Params, Progress, Result> execute(Params... params) {
        if (status != Status.PENDING) {
            switch (status) {
                case Status.RUNNING:
                    throw new IllegalStateException("Cannot execute task:"
                            + " the task is already running.");
                case Status.FINISHED:
                    throw new IllegalStateException("Cannot execute task:"
                            + " the task has already been executed "
                            + "(a task can be executed only once)");
            }
        }

        status = Status.RUNNING;

        worker.params = params;
        
        executor.execute(future);
        
        return this;
    }
    
  
    private static final void onRelease() {
	}
    
    
    private void publishProgress(Progress... values) {
        mainHandler.obtainMessage(MESSAGE_POST_PROGRESS, new TaskResult<Progress>(this, values)).sendToTarget();
    }
    
    /**
     * A cancelled future gives onPostExecute null instead of the computed value, and FINISHED is
     * set only after onPostExecute returns.
     */
    private void finish(Result result) {
        if (future.isCancelled()) {
            result = null;
        }
        
        onPostExecute(result);
        
        status = Status.FINISHED;
    }
    
    private Context getContext(){
		return context;
	}

	private void setContext(Context context) {
		this.context = context;
	}
    
    private final TaskWorker<Params, Result> worker;
    private final FutureTask<Result> future;
    
    
    {
    	
        // Instance initializers run before constructor bodies, so every instance has its own
        // worker and future. If doInBackground throws, no message is posted, onPostExecute never
        // runs and the status stays RUNNING.
        worker = new TaskWorker<Params, Result>() {
            @Override
            public Result call() throws Exception {
                Result result = doInBackground();       
                mainHandler.sendMessage(
                        mainHandler.obtainMessage(MESSAGE_POST_RESULT, new TaskResult<Result>(BackgroundTask.this, result)));
                
                mainHandler.sendMessage(mainHandler.obtainMessage(MESSAGE_POST_FINISH));
                
                return result;
            }
        };
        
        future = new TaskFuture(worker);
    }
    
    private class TaskFuture extends FutureTask<Result> {
        public TaskFuture(TaskWorker<Params, Result> worker) {
            super(worker);
        }
        
        /**
         * FutureTask calls this once the worker returns, throws or is cancelled. get() then
         * returns at once, and an exception from doInBackground arrives as ExecutionException and
         * is printed.
         */
        @Override
        protected void done() {
            try {
            	StatLog.info("try:done "+worker.params);
                get();
            } catch (ExecutionException e) {
                e.printStackTrace();
            } catch (InterruptedException ie){
				ie.printStackTrace();
			}
        }
        
        
    }
    
    
    private static abstract class TaskWorker<Params, Result> implements Callable<Result> {
        Params[] params;
    }
    

    
    
}
