package unnamed;

/** Starts a piece of work for a request that receives its result. */
public interface WorkerStarter {
    Object startWork(WorkStartRequest request);
}
