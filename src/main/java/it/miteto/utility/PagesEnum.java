package it.miteto.utility;

/**
 * Screens that show ads; the names are the page names of the remote AD_CONFIG.
 */
public enum PagesEnum {
    MAIN,
    NAVIGAZIONE,
    MEMORIZZAZIONE,
    HISTORY,
    VIEW_FOTO,
    VIEW_POSITION,
    POSIZIONE_RICEVUTA,
    PREFERITO,
    LISTA_PREFERITI,
    LISTE_PREFERITI
}
