package app.dispatch

import app.util.checkParallelism
import kotlinx.coroutines.CoroutineDispatcher
import kotlin.coroutines.CoroutineContext

/**
 * Dispatcher that hands every task to the shared [Scheduler] instance.
 * Parallelism requests at or above the scheduler's maximum pool size return this dispatcher itself.
 */
internal object ThreadPoolDispatcher : CoroutineDispatcher() {
   override fun dispatch(context: CoroutineContext, block: Runnable): Unit {
      Scheduler.instance.dispatchInternal(block, SchedulerDefaults.TASK_CONTEXT_NON_BLOCKING, false)
   }

   override fun limitedParallelism(parallelism: Int): CoroutineDispatcher {
      checkParallelism(parallelism)
      // At or above MAX_SUPPORTED_POOL_SIZE a limit cannot restrict anything, so this dispatcher
      // is returned instead of a limited view.
      return if (parallelism >= SchedulerDefaults.MAX_SUPPORTED_POOL_SIZE) this else super.limitedParallelism(parallelism)
   }
}
