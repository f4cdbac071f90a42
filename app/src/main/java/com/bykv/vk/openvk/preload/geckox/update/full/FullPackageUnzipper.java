/*
 * Extracts the full package held in a buffer into the buffer file's own directory, then moves the
 * extracted folder to a fixed name fetched from Lookup. The buffer is rewound before reading
 * because an earlier stage may have moved its position. Failures during extraction or during the
 * move become RuntimeExceptions that carry channel and package details. The next stage receives
 * the buffer's file together with the package, not the extracted directory.
 */
package com.bykv.vk.openvk.preload.geckox.update.full;

import android.util.Pair;

import com.bykv.vk.openvk.preload.geckox.buffer.Buffer;
import com.bykv.vk.openvk.preload.geckox.buffer.stream.BufferInputStream;
import com.bykv.vk.openvk.preload.geckox.logger.EventLogger;
import com.bykv.vk.openvk.preload.geckox.model.UpdatePackage;
import com.bykv.vk.openvk.preload.geckox.utils.FileUtils;
import com.bykv.vk.openvk.preload.geckox.utils.ZipUtils;
import com.bykv.vk.openvk.preload.pipeline.Chain;
import com.bykv.vk.openvk.preload.pipeline.Invocation;

import java.io.File;
import java.io.IOException;

import overlay.Lookup;

public class FullPackageUnzipper extends Invocation
{
	@Override
	public final Object invoke( Chain chain, Object input ) throws Throwable
	{
		return unzip( chain, ( Pair<Buffer, UpdatePackage> ) input );
	}
	
	private static Object unzip( Chain<Pair<File, UpdatePackage>> chain, Pair<Buffer, UpdatePackage> input ) throws Throwable
	{
		EventLogger.log( Lookup.get( "" ), Lookup.get( "" ), input.second.getChannel() );
		final Buffer buffer = input.first;
		
		// Reading starts at offset 0; without this seek the zip stream would begin wherever the
		// previous reader stopped.
		buffer.seek( 0 );
		
		final UpdatePackage updatePackage = input.second;
		// Extraction happens next to the buffer file, inside the same per-version directory.
		final File dir = buffer.getFile().getParentFile();
		
		// Rejects a channel whose canonical path leaves dir, such as one containing '..', before
		// anything is written.
		requireInside( dir, new File( dir, updatePackage.getChannel() ) );
		
		try
		{
			ZipUtils.unzip( new BufferInputStream( buffer ), dir.getAbsolutePath(), updatePackage.getChannel() );
			// Flushes the buffer only after a successful extraction; any exception from either
			// unzip or flush is rewrapped with channel, package id and directory.
			buffer.flush();
		}
		catch( Exception e )
		{
			throw new RuntimeException( new StringBuilder().append( Lookup.get( "" ) ).append( updatePackage.getChannel() ).append( Lookup.get( "" ) ).append( updatePackage.getFullPackage().getId() ).append( Lookup.get( "" ) ).append( dir.getAbsolutePath() ).append( Lookup.get( "" ) ).append( e.getMessage() ).toString(), e );
		}
		
		final File oldUnzipDir = new File( dir, Lookup.get( "" ) );
		
		// Removes a previous extraction at the target name, so the rename below has a free target.
		FileUtils.deleteFile( oldUnzipDir );
		
		// The archive is extracted into a folder named after the channel, which is then moved to its final name
		final File unzipDir = new File( dir, updatePackage.getChannel() );
		
		// When the rename fails, the message reports both paths and whether the target still
		// exists, which tells a failed delete apart from a failed move.
		if( unzipDir.renameTo( oldUnzipDir ) )
			return chain.proceed( new Pair<File, UpdatePackage>( buffer.getFile(), updatePackage ) );
		else
			throw new RuntimeException( Lookup.get( "" ) + dir.getAbsolutePath() + Lookup.get( "" ) + oldUnzipDir.getAbsolutePath() + Lookup.get( "" ) + oldUnzipDir.exists() );
	}
	
	/**
	 * The canonical path of file must start with base's canonical path plus a trailing separator,
	 * or IOException is thrown; base itself does not pass.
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
