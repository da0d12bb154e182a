/*
 * Null-safe extension properties on MediaUrls that test, pick and count its four resolution URLs.
 * isEmpty and urlCount treat an empty string as absent, while url only skips null values.
 */
@file:JvmName("GetLessonDetailsUseCaseKt")

package com.torretix.usecase.study

/**
 * A null receiver counts as empty, and the check returns false at the first URL that is neither
 * null nor empty.
 */
val MediaUrls?.isEmpty: Boolean
    get() {
        if (this == null) {
            return true
        }
        if (this.urlFD.isNullOrEmpty().not()) return false
        if (this.urlLD.isNullOrEmpty().not()) return false
        if (this.urlSD.isNullOrEmpty().not()) return false
        if (this.urlHD.isNullOrEmpty().not()) return false
        return true
    }

/**
 * The lookup order is LD, SD, FD, HD. For example, with only SD and HD set, it returns SD.
 */
val MediaUrls?.url: String?
    get() {
        if (this == null) {
            return null
        }
        if (this.urlLD != null) {
            return urlLD
        }
        if (this.urlSD != null) {
            return urlSD
        }
        if (this.urlFD != null) {
            return urlFD
        }
        if (this.urlHD != null) {
            return urlHD
        }
        return null
    }

/**
 * The result ranges from 0 to 4. For example, FD set to "" with HD set gives 1.
 */
val MediaUrls?.urlCount: Int
    get() {
        if (this == null) {
            return 0
        }
        var count = 0
        if (this.urlFD.isNullOrEmpty().not()) {
            count++
        }
        if (this.urlLD.isNullOrEmpty().not()) {
            count++
        }
        if (this.urlSD.isNullOrEmpty().not()) {
            count++
        }
        if (this.urlHD.isNullOrEmpty().not()) {
            count++
        }
        return count
    }
