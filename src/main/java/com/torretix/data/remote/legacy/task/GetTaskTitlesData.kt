/*
 * Holds a list of title strings that can be replaced, because it is a var.
 */
package com.torretix.data.remote.legacy.task

class GetTaskTitlesData(
        var title_list: List<String>
)
