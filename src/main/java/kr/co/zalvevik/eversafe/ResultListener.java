/*
 * Four outcome callbacks; DetectionTask.onPostExecute picks one according to the final
 * DetectionStatus.
 */
package kr.co.zalvevik.eversafe;

interface ResultListener {
  void onSuccess(String result);

  void onEmergency(String result);

  void onTimeover(String result);

  void onTerminated(String result);
}
