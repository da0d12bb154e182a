@file:JvmName("ChannelKt")

package hx.infrastructure.app

import com.meituan.android.walle.WalleChannelReader

private var cachedChannel = ""
private var cachedChannelId = 0
var defaultChannelId = 0
val channel
    get(): String {
        // The cache is used only once both are set, so a channel without a usable id is re-read
        // every call.
        if (cachedChannel.isNotEmpty() && cachedChannelId != 0) {
            return cachedChannel
        }

        val channelInfo = WalleChannelReader.getChannelInfo(application)
        if (null != channelInfo) {
            cachedChannel = channelInfo.channel
            // A missing or non-numeric "id" falls back to defaultChannelId.
            cachedChannelId =
                (runCatching { Integer.parseInt(channelInfo.extraInfo["id"] ?: "") }.getOrNull()
                    ?: defaultChannelId)
        }

        // Falls back to "app" when no channel is written into the package.
        return cachedChannel.ifEmpty { "app" }
    }
val channelId
    get(): Int {
        if (0 != cachedChannelId) {
            return cachedChannelId
        }
        channel
        // Still zero after reading means no id was found, so defaultChannelId is returned.
        return defaultChannelId.takeIf { cachedChannelId == 0 } ?: cachedChannelId
    }
