/*
 * Sorts zip entries by name in ascending string order for the APK scan in LibraryChecker.
 */
package com.tencent.wemeet.sdk.libraryloader

import java.util.zip.ZipEntry

internal class ZipEntryNameComparator : Comparator<ZipEntry> {
    override fun compare(entryA: ZipEntry, entryB: ZipEntry): Int {
        // 这里根据ZipEntry的名称进行升序排序
        return compareValues(entryA.name, entryB.name)
    }
}
