/*
 * Orders File objects by last-modified time, oldest first, so ChatFileTask deletes the least
 * recently touched chat files first; equal times compare as 0.
 */
package com.melrevik.wibeetalk.tools;

import java.io.File;
import java.util.Comparator;

final class FileAgeComparator implements Comparator {
  FileAgeComparator(ChatFileTask task) {
    this.owner = task;
  }

  final ChatFileTask owner;

  @Override
  public final int compare(Object first, Object second) {
    long l1 = ((File) first).lastModified();
    long l2 = ((File) second).lastModified();
    if (l1 == l2) {
      return 0;
    }
    if (l1 < l2) {
      return -1;
    }
    return 1;
  }
}
