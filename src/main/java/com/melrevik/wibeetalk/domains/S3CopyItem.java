/*
 * An immutable copy instruction: a source and a destination, each with its bucket, fixed at
 * construction.
 */
package com.melrevik.wibeetalk.domains;

public class S3CopyItem {
	
	String mSource;
	String mDestination;
	String mSourceBucket;
	String mDestinationBucket;
	
	/**
	 * The argument order is source, source bucket, destination, destination bucket, which differs
	 * from the field order.
	 */
	public S3CopyItem(String source, String srouceBucket, String destination, String destinationBucket) 
	{
		this.mSource = source;
		this.mDestination = destination;
		this.mSourceBucket = srouceBucket;
		this.mDestinationBucket = destinationBucket;
	}
	
	public String getSource()
	{
		return this.mSource;
	}
	
	public String getDestination()
	{
		return this.mDestination;
	}
	
	public String getSrouceBucket()
	{
		return this.mSourceBucket;
	}
	
	public String getDestinationBucket()
	{
		return this.mDestinationBucket;
	}

}
