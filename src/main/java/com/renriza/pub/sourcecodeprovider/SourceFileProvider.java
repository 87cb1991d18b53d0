package com.renriza.pub.sourcecodeprovider;

import java.io.FileNotFoundException;
import java.io.InputStream;

/**
 * An abstract mechanism to provide source file streams
 *
 */
public interface SourceFileProvider {

    /**
     * This method is called when the plugin needs to retrieve a source
     * file.
     * The request has the following details:
     * <ul>
     *   <li>base path: Base path of scan being processed (e.g. "c:\buildroot" or "/home/user")
     *   <li>relative path: Path relative to base path
     *   <li>scan build label
     *   <li>scan build project
     *   <li>scan build version
     * </ul>
     * The provider can use whatever information is relevant to figure out how to return the stream
     * to the requested file.
     * If the file cannot be found, this method should throw a FileNotFoundException
     * @param request Information about the request
     * @return Retrieved file.
     * @throws FileNotFoundException  This is thrown if the corresponding file is not found
     */
    public InputStream retrieveSourceFile(Request request) throws FileNotFoundException;

    /**
     * This method should return whether or not the encoding returned by {@code getEncodingForFile}
     * should overrule the default encoding used to decode the source file stream.
     *
     * @return Override default encoding for this file
     */
    public boolean overrideEncoding();

    /**
     * This method should return the encoding to decode source file stream should have.
     * This method is called with each retrieveSourceFile is called. The returned encoding is only used if
     * {@code overrideEncoding} returns {@code true}.
     *
     * @return Encoding to decode source file stream
     */
    public String getEncodingForFile(Request request);

    /**
     * Defines request details
     */
    public static interface Request {
        /**
         * Identifiers of the project version and scan the requested file belongs to, available
         * alongside the build strings so a provider can pick whichever key locates the source.
         */
        public long getProjectVersionIdentifier();
        public long getScanIdentifier();
        /**
         * Path of the file relative to the base path; combine the two to locate it under the
         * scan's build root.
         */
        public String getRelativePath();
        /**
         * Base path of the scan as recorded at build time, so its separator style may differ from
         * the local platform's.
         */
        public String getBasePath();
        /**
         * Scan build label, project and version strings, passed through for providers that look
         * files up by build rather than by path.
         */
        public String getScanBuildLabelString();
        public String getScanBuildProjectString();
        public String getScanBuildVersionString();
        public String getProjectName();
        public String getVersionName();
    }
}
