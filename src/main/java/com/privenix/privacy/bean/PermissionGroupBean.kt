/*
 * Describes one permission group by key, name, function and description, plus a mutable, nullable
 * request set defaulting to null.
 */
package com.privenix.privacy.bean

import java.io.Serializable

data class PermissionGroupBean(val key: String, val name: String, val function: String, val description: String, var requests: MutableSet<String>? = null): Serializable
