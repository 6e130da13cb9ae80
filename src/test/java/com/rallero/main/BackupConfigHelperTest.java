package com.rallero.main;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.Hashtable;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import net.solrovex.gui.AppContext2;
import net.solrovex.gui.Crypto;
import net.solrovex.gui.TaskQueue;
import net.solrovex.gui.WorkerThread;

class BackupConfigHelperTest
{
	@TempDir
	File home;

	/** What AppLauncher sets before the program starts. */
	@BeforeEach
	void setUp()
	{
		TestSupport.behindLicenceCheck(home.toPath());
	}

	@Test
	void firstStartCreatesTheConfigurationFromTheDefaultsAndLoadsIt() throws Exception
	{
		AppConfig.maxRetries = 5;
		AppConfig.minCount = 7;
		BackupConfigHelper.initConfiguration(new AppContext2());

		assertTrue(new File(AppConfig.configFilePath).exists());
		assertEquals(100, AppConfig.maxRetries);
		assertEquals(1, AppConfig.minCount);
		assertEquals(100, AppConfig.maxResults);
		assertTrue(BackupConfigHelper.imapProfiles.isEmpty());
	}

	@Test
	void imapProfileIsReadBackWithItsPasswordsDecrypted() throws Exception
	{
		new File(AppConfig.configDir).mkdirs();
		String machine = new Crypto("testhost").encrypt("secret");
		String own = new Crypto("userkey").encrypt("secret2");
		Files.writeString(new File(AppConfig.configFilePath).toPath(), "<root>"
				+ profile("alice", "p1", machine, "false", machine)
				+ profile("carol", "p2", own, "true", machine) + "</root>");
		BackupConfigHelper.initConfiguration(new AppContext2());
		assertEquals("p1", BackupConfigHelper.imapProfiles.get("alice"));

		Hashtable alice = BackupConfigHelper.getProfile("alice", true, new AppContext2(), null);
		assertEquals("secret", alice.get("Password"));
		assertEquals("secret", alice.get("CommanderPwd"));
		assertEquals("alice@localhost", alice.get("EmailId"));
		assertEquals("3143", alice.get("Port"));

		Hashtable carol = BackupConfigHelper.getProfile("carol", false, new AppContext2(), "userkey", null);
		assertEquals("secret2", carol.get("Password"));
		carol = BackupConfigHelper.getProfile("carol", true, new AppContext2(), "wrongkey", null);
		assertEquals("", carol.get("Password"));
	}

	@Test
	void stoppingANamedTaskCancelsItInsideTheTask() throws Exception
	{
		TaskQueue queue = new TaskQueue("test");
		CountDownLatch started = new CountDownLatch(1);
		AtomicBoolean sawCancel = new AtomicBoolean();
		WorkerThread task = new WorkerThread(queue, "Download")
		{
			public void run()
			{
				started.countDown();
				while (!BackupConfigHelper.isCurrentThreadCancelled())
				{
					Thread.onSpinWait();
				}
				sawCancel.set(true);
			}
		};
		queue.addTask(task);
		assertTrue(started.await(5, TimeUnit.SECONDS));
		assertTrue(queue.isRunning("Download"));
		assertFalse(queue.isRunning("CopyMove"));
		assertFalse(BackupConfigHelper.isCurrentThreadCancelled());

		queue.setTaskRunning("Download", false);
		task.join(5000);
		assertTrue(sawCancel.get());
		assertFalse(queue.isRunning("Download"));
		assertFalse(queue.isBusy());
	}

	private static String profile(String name, String key, String password, String savedWithPassword, String commanderPwd)
	{
		return "<ImapConfig Name='" + key + "' DisplayName='" + name + "'><EmailId>" + name + "@localhost</EmailId><Password>"
				+ password + "</Password><ImapServer>localhost</ImapServer><Port>3143</Port><SSL>No</SSL><SavedWithPassword>"
				+ savedWithPassword + "</SavedWithPassword><Index>OnlyHeaders</Index><CommanderPwd>" + commanderPwd
				+ "</CommanderPwd></ImapConfig>";
	}
}
