/*
 * Declares the client contract for the speech service: where requests are sent, a set of lexicon
 * and voice operations plus speech synthesis, shutdown, and metadata lookup for earlier calls.
 * Each operation takes a model request object and returns its paired result type, so callers build
 * one request per call and read the answer from the matching result.
 */
package com.amazonaws.services.polly;

import com.amazonaws.AmazonWebServiceRequest;
import com.amazonaws.ResponseMetadata;
import com.amazonaws.regions.Region;
import com.amazonaws.services.polly.model.DeleteLexiconRequest;
import com.amazonaws.services.polly.model.DeleteLexiconResult;
import com.amazonaws.services.polly.model.DescribeVoicesRequest;
import com.amazonaws.services.polly.model.DescribeVoicesResult;
import com.amazonaws.services.polly.model.GetLexiconRequest;
import com.amazonaws.services.polly.model.GetLexiconResult;
import com.amazonaws.services.polly.model.ListLexiconsRequest;
import com.amazonaws.services.polly.model.ListLexiconsResult;
import com.amazonaws.services.polly.model.PutLexiconRequest;
import com.amazonaws.services.polly.model.PutLexiconResult;
import com.amazonaws.services.polly.model.SynthesizeSpeechRequest;
import com.amazonaws.services.polly.model.SynthesizeSpeechResult;

public abstract interface AmazonPolly
{
  /**
   * Either an endpoint string or a region object can direct where later calls go.
   */
  public abstract void setEndpoint(String endpoint);

  public abstract void setRegion(Region region);

  public abstract DeleteLexiconResult deleteLexicon(DeleteLexiconRequest deleteLexiconRequest);

  public abstract DescribeVoicesResult describeVoices(DescribeVoicesRequest describeVoicesRequest);

  public abstract GetLexiconResult getLexicon(GetLexiconRequest getLexiconRequest);

  public abstract ListLexiconsResult listLexicons(ListLexiconsRequest listLexiconsRequest);

  public abstract PutLexiconResult putLexicon(PutLexiconRequest putLexiconRequest);

  public abstract SynthesizeSpeechResult synthesizeSpeech(SynthesizeSpeechRequest synthesizeSpeechRequest);

  /**
   * Ends the client; later calls on it are not part of this contract.
   */
  public abstract void shutdown();

  /**
   * Looks up response metadata by the request object that was sent, so the caller must keep that
   * same request.
   */
  public abstract ResponseMetadata getCachedResponseMetadata(AmazonWebServiceRequest request);
}
