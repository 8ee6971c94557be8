package app.customer.common.async.task;

/**
 * Description : 后台任务，由 FileUtils 交给线程池执行，子类实现 run().
 */
public abstract class Task implements Runnable {
}
