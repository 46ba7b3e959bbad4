/*
 * Names a list of symbols and answers membership queries on it.
 */
package com.brabetix.streaming.account2;

import java.util.List;

public final class SymbolList
{
	public String			listName;
	public List<String>	symbols;
	
	/**
	 * Keeps the given list reference as is, so later changes made by the caller show through
	 * getSymbolList and containsSymbol.
	 */
	public SymbolList(String listName, List<String> symbols)
	{
		this.listName = listName;
		this.symbols = symbols;
	}
	
	public final List<String> getSymbolList()
	{
		new StringBuilder().append("getSymbolList listName[").append(listName).append("][").append(symbols.size()).append("]");
		return symbols;
	}
	
	public final boolean containsSymbol(String symbol)
	{
		// Relies on List.contains, so matching follows String.equals and is case-sensitive.
		return symbols.contains(symbol);
	}
	
}
