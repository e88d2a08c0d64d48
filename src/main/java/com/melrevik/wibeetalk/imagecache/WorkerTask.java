package com.melrevik.wibeetalk.imagecache;

import java.util.concurrent.Callable;

/**
 * The work of a BackgroundTask with the parameters it runs on.
 */
abstract class WorkerTask<Params, Result> implements Callable<Result> {
	Params[] params;
}
