package dorlato.codeguard.engine;

/**
 * Runs MainService's engine update step (check, download, load) off the binding thread.
 */
final class StartupThread extends Thread {
	private final MainService service;

	StartupThread(MainService service) {
		this.service = service;
	}

	@Override
	public final void run() {
		MainService.finishUpdate(this.service);
	}
}
