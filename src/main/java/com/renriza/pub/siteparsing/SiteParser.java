/*
 * Declares two operations that each read an input stream and return a list of AssessmentSite or
 * SiteCredential objects.
 */
package com.renriza.pub.siteparsing;

import java.io.InputStream;
import java.util.List;

public interface SiteParser {

	 public List<AssessmentSite> parseSiteInformation(InputStream xmlStream);

     public List<SiteCredential> parseSiteCredential(InputStream xmlStream);

}
