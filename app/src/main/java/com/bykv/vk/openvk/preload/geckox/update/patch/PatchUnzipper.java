/*
 * Extracts the package held in a buffer into the buffer file's own directory, then moves the
 * extracted folder to a fixed name fetched from Lookup. The buffer is rewound before reading.
 * Extraction and move failures become RuntimeExceptions, and the next stage receives the buffer's
 * file with the package.
 */
package com.bykv.vk.openvk.preload.geckox.update.patch;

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

public class PatchUnzipper extends Invocation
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
		final UpdatePackage updatePackage = input.second;
		
		// The zip stream must start at offset 0, whatever position earlier stages left.
		buffer.seek( 0 );
		
		final File dir = buffer.getFile().getParentFile();
		
		// A channel that resolves outside dir, for example through '..', throws IOException before
		// extraction writes anything.
		requireInside( dir, new File( dir, updatePackage.getChannel() ) );
		
		try
		{
			ZipUtils.unzip( new BufferInputStream( buffer ), dir.getAbsolutePath(), updatePackage.getChannel() );
			// The flush runs only after a successful unzip; any exception from either step is
			// rewrapped with the channel and patch id.
			buffer.flush();
		}
		catch( Exception e )
		{
			throw new RuntimeException( new StringBuilder().append( Lookup.get( "" ) ).append( updatePackage.getChannel() ).append( Lookup.get( "" ) ).append( updatePackage.getPatch().getId() ).append( e.getMessage() ).toString(), e );
		}
		
		final File oldUnzipDir = new File( dir, Lookup.get( "" ) );
		
		// Deletes any earlier extraction at the target name so the rename below can succeed.
		FileUtils.deleteFile( oldUnzipDir );
		
		final File unzipDir = new File( dir, updatePackage.getChannel() );
		
		// The extracted folder, named after the channel, is moved to the fixed target; a failed
		// move throws with the directory path.
		if( unzipDir.renameTo( oldUnzipDir ) )
		{
			return chain.proceed( new Pair<File, UpdatePackage>( buffer.getFile(), updatePackage ) );
		}
		else
		{
			throw new RuntimeException( Lookup.get( "" ) + dir.getAbsolutePath() );
		}
	}
	
	/**
	 * The canonical path of file must start with base's canonical path followed by a separator;
	 * otherwise, including when file is base itself, IOException is thrown.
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
