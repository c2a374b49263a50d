/*
 * Picks the SubmitStatWorkflow for a batch of stored stats: a workflow held in the companion wins,
 * otherwise a new BatchSubmitStatWorkflow is built over them.
 */
package com.netflix.nfgsdk.internal.stats.a

import com.netflix.mediaclient.service.user.UserAgent
import com.netflix.nfgsdk.internal.stats.db.Stat

class SubmitStatWorkflowProvider {
    companion object {
        /**
         * Settable only inside this class; while null, every call builds a fresh workflow.
         */
        var workflow: SubmitStatWorkflow? = null
            private set

        // A preset workflow takes precedence over a new one for the given stats.
        fun workflowFor(userAgent: UserAgent, statList: List<Stat>): SubmitStatWorkflow {
            return when {
                workflow == null -> {
                    BatchSubmitStatWorkflow(userAgent, statList)
                }
                else -> {
                    workflow as SubmitStatWorkflow
                }
            }
        }
    }
}
