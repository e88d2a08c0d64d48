/*
 * Request callback attached for non-success outcomes. When run, it adds the manager's last result
 * as a threats entity if the manager is in error with last code 84 and that result is an
 * ArrayList. Any throwable is swallowed, so the request goes on either way.
 */
package kr.co.zalvevik.eversafe;

import java.util.ArrayList;

import kr.co.zalvevik.eversafe.protocol.RequestBuilder;
import kr.co.zalvevik.eversafe.protocol.RequestCallback;
import kr.co.zalvevik.eversafe.protocol.EntityFactory;

final class ErrorListReporter implements RequestCallback {
  final DetectionTask task;
  final RequestBuilder request;

  ErrorListReporter(DetectionTask task, RequestBuilder request) {
    this.task = task;
    this.request = request;
  }

  @Override
  public final void execute() {
    try {
      EversafeManager resolver = EversafeManager.getInstance();
      if(resolver.inError && resolver.lastCode == 84) {
        if(resolver.lastResult != null && resolver.lastResult instanceof ArrayList) {
          ArrayList list = (ArrayList)resolver.lastResult;
          this.request.add(EntityFactory.threats(list));
        }
      }
    } catch (Throwable e) {
      // silently ignore
    }

  }
}
