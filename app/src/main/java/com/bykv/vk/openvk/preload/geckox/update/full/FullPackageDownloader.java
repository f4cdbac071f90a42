/*
 * Downloads a full package from the URL in its input into a file-backed buffer under a per-package
 * directory, then hands that buffer and the package to the next pipeline stage. configure must run
 * before invoke, because download reads the executor provider and root directory that configure
 * stores. The target directory is built from access key, channel and version beneath the root
 * directory, and it is checked to stay inside the root before it is created. The buffer is closed
 * if the download fails, and again after the rest of the chain returns or throws.
 */
package com.bykv.vk.openvk.preload.geckox.update.full;

import android.net.Uri;
import android.util.Pair;

import com.bykv.vk.openvk.preload.geckox.ExecutorProvider;
import com.bykv.vk.openvk.preload.geckox.buffer.Buffer;
import com.bykv.vk.openvk.preload.geckox.buffer.file.BufferFactory;
import com.bykv.vk.openvk.preload.geckox.buffer.stream.BufferOutputStream;
import com.bykv.vk.openvk.preload.geckox.exception.NetworkException;
import com.bykv.vk.openvk.preload.geckox.logger.EventLogger;
import com.bykv.vk.openvk.preload.geckox.model.UpdatePackage;
import com.bykv.vk.openvk.preload.pipeline.Chain;
import com.bykv.vk.openvk.preload.pipeline.Invocation;

import java.io.File;
import java.io.IOException;

import overlay.Lookup;

public class FullPackageDownloader extends Invocation
{
	/**
	 * Base directory under which every download directory is built; it comes from the second
	 * configure parameter.
	 */
	private File rootDir;
	/**
	 * Provides the downloader that fetches the package bytes; it comes from the first configure
	 * parameter.
	 */
	private ExecutorProvider engine;
	
	@Override
	public final Object invoke( Chain chain, Object input ) throws Throwable
	{
		return download( chain, ( Pair<Uri, UpdatePackage> ) input );
	}
	
	@Override
	public final void configure( Object... params )
	{
		super.configure( params );
		// params[0] must be an ExecutorProvider and params[1] a File; a shorter array throws
		// ArrayIndexOutOfBoundsException and a wrong type throws ClassCastException.
		engine = ( ExecutorProvider ) params[ 0 ];
		rootDir = ( File ) params[ 1 ];
	}
	
	private Object download( Chain<Pair<Buffer, UpdatePackage>> chain, Pair<Uri, UpdatePackage> input ) throws Throwable
	{
		EventLogger.log( Lookup.get( "" ), Lookup.get( "" ), input.second.getChannel() );
		final UpdatePackage updatePackage = input.second;
		final String url = input.first.toString();
		// Expected byte count from the package metadata; it sizes the buffer and is also passed to
		// the downloader.
		final long length = updatePackage.getFullPackage().getLength();
		// For example, access key k, channel c and version 7 give rootDir/k/c/7 followed by a
		// suffix fetched from Lookup.
		final File dir = new File( rootDir, updatePackage.getAccessKey() + File.separator + updatePackage.getChannel() + File.separator + updatePackage.getVersion() + Lookup.get( "" ) );
		
		// Canonical paths resolve any '..' segments in the key or channel, so a directory that
		// escapes rootDir throws IOException before mkdirs creates anything.
		requireInside( rootDir, dir );
		dir.mkdirs();
		
		final Buffer buffer = BufferFactory.create( new File( dir, Lookup.get( "" ) ), length );
		
		try
		{
			engine.downloader.downloadFile( url, length, new BufferOutputStream( buffer ) );
		}
		catch( Throwable e )
		{
			buffer.close();
			// Any failure, including runtime errors from the downloader, is rewrapped as
			// NetworkException carrying the URL, channel, package id and cause message.
			throw new NetworkException( new StringBuilder().append( Lookup.get( "" ) ).append( url ).append( Lookup.get( "" ) ).append( updatePackage.getChannel() ).append( Lookup.get( "" ) ).append( updatePackage.getFullPackage().getId() ).append( Lookup.get( "" ) ).append( e.getMessage() ).toString(), e );
		}
		
		try
		{
			// The buffer stays open while later stages use it; the finally block closes it whether
			// they return or throw.
			return chain.proceed( new Pair<Buffer, UpdatePackage>( buffer, updatePackage ) );
		}
		finally
		{
			buffer.close();
		}
	}
	
	/**
	 * Throws IOException unless file's canonical path starts with base's canonical path plus a
	 * trailing separator; the added separator keeps a sibling such as /data/rootX from passing for
	 * /data/root, and base itself fails too.
	 */
	private static void requireInside( File base, File file ) throws IOException
	{
		String basePath = base.getCanonicalPath();
		if( !basePath.endsWith( File.separator ) )
			basePath = basePath + File.separator;
		final String path = file.getCanonicalPath();
		if( !path.startsWith( basePath ) )
			throw new IOException( "Path is outside of " + basePath + ": " + path );
	}
}
