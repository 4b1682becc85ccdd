/*
 * Lets code outside Hilt injection fetch the singleton-component HiltWorkerFactory through this
 * accessor.
 */
package app.work

import androidx.hilt.work.HiltWorkerFactory
import dagger.hilt.EntryPoint
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

@EntryPoint
@InstallIn(SingletonComponent::class)
interface WorkerFactoryEntryPoint {
    val workerFactory: HiltWorkerFactory
}
