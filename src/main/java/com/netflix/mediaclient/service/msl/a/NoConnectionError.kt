package com.netflix.mediaclient.service.msl.a

object NoConnectionError {
    // collapses each whitespace character and the spaces following it into a single space
    @JvmStatic
    fun valueOf(query: String): String {
        // For example, "\n    infos" becomes " infos".
        return query.replace(Regex("\\s *"), " ")
    }
}
