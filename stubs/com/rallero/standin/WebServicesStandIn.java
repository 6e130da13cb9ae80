/*
 * Stand-in for the maker's web services (licence activation, version check, tips), which are not
 * reachable here: one small HTTP server on localhost.
 *   POST /LicenseActivation.aspx  always refuses: status 200, header license-source, a refusal text
 *   GET  /versioncheck.aspx       the latest version it was started with, as plain text
 *   GET  /gettips.aspx            Base64 of <Tips><TipsURL>(one URL per tip)</TipsURL>...</Tips>
 *   GET  /tip.aspx?n=<i>          the i-th <Tip Title="..."><Description>..</Description>
 *                                 <SeeMoreUrl>..</SeeMoreUrl></Tip> element of the tips file
 * Start: java com.rallero.standin.WebServicesStandIn <port> <latest version> <tips file>
 * and point the program at it with the system properties
 *   rallero.activation.url=http://localhost:<port>/LicenseActivation.aspx
 *   rallero.versioncheck.url=http://localhost:<port>/versioncheck.aspx
 *   rallero.tips.url=http://localhost:<port>/gettips.aspx
 */
package com.rallero.standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class WebServicesStandIn
{
	public static void main(String[] args) throws IOException
	{
		int port = Integer.parseInt(args[0]);
		String latestVersion = args[1];
		String tipsFile = new String(Files.readAllBytes(Paths.get(args[2])), StandardCharsets.UTF_8);
		List<String> tips = new ArrayList<>();
		Matcher tip = Pattern.compile("<Tip\\b.*?</Tip>", Pattern.DOTALL).matcher(tipsFile);
		while (tip.find())
		{
			tips.add(tip.group());
		}

		HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		String base = "http://localhost:" + server.getAddress().getPort();
		server.createContext("/LicenseActivation.aspx", exchange ->
		{
			exchange.getResponseHeaders().add("license-source", "stand-in");
			answer(exchange, "Activation is refused: this is the stand-in of the licence server, which activates no licence.");
		});
		server.createContext("/versioncheck.aspx", exchange -> answer(exchange, latestVersion));
		server.createContext("/gettips.aspx", exchange ->
		{
			StringBuilder list = new StringBuilder("<Tips>");
			for (int i = 0; i < tips.size(); i++)
			{
				list.append("<TipsURL>").append(base).append("/tip.aspx?n=").append(i).append("</TipsURL>");
			}
			list.append("</Tips>");
			answer(exchange, Base64.getEncoder().encodeToString(list.toString().getBytes(StandardCharsets.UTF_8)));
		});
		server.createContext("/tip.aspx", exchange ->
				answer(exchange, tips.get(Integer.parseInt(exchange.getRequestURI().getQuery().substring("n=".length())))));
		server.start();
		System.out.println("Web-services stand-in at " + base + " (latest version " + latestVersion + ", " + tips.size() + " tips)");
	}

	private static void answer(HttpExchange exchange, String text) throws IOException
	{
		exchange.getRequestBody().readAllBytes();
		byte[] body = text.getBytes(StandardCharsets.UTF_8);
		exchange.getResponseHeaders().add("Content-Type", "text/plain; charset=UTF-8");
		exchange.sendResponseHeaders(200, body.length);
		try (OutputStream out = exchange.getResponseBody())
		{
			out.write(body);
		}
	}
}
